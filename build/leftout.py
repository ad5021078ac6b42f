"""Rewrites the pom's list of files left out of the build.
Usage: python3 build/leftout.py take PATH...   (takes files off the list; PATH relative to src/main/java or a directory)
"""
import re, subprocess, sys

pom = open('pom.xml').read()
listed = re.findall(r'<exclude name="([^"]+)"/>', pom.split('LEFT-OUT-BEGIN')[1].split('LEFT-OUT-END')[0])
take = sys.argv[2:]
kept = [f for f in listed if not any(f == t or f.startswith(t.rstrip('/') + '/') for t in take)]
lines = ''.join(f'                  <exclude name="{f}"/>\n' for f in kept)
pom = re.sub(r'(<!-- LEFT-OUT-BEGIN -->\n).*?(\s*<!-- LEFT-OUT-END -->)', lambda m: m.group(1) + lines.rstrip('\n') + m.group(2), pom, flags=re.S)
open('pom.xml', 'w').write(pom)
print(f'{len(listed) - len(kept)} taken off, {len(kept)} left out')
