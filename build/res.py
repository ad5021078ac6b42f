"""Makes the R classes and the resource APK that Robolectric loads, with Debian's aapt.

Each AAR's res/ (unpacked under target/aars) is first made readable by aapt 1 (the fixes below),
then aapt packages src/main/res over them: R for the app, for com.belvizo.yunyu.payservice and for
each AAR package lands in target/rgen, the resource APK in target/resources.ap_.
Usage: python3 build/res.py <target dir>
"""
import os, re, shutil, subprocess, sys

target = sys.argv[1]
aars, fixed = os.path.join(target, 'aars'), os.path.join(target, 'resfix')
macro_re = re.compile(r'<macro name="([^"]+)">(.*?)</macro>', re.S)


def fix(lib):
    out = os.path.join(fixed, lib)
    shutil.copytree(os.path.join(aars, lib, 'res'), out,
                    ignore=lambda d, names: [n for n in names if re.search(r'-v(3[0-9]|[4-9][0-9])\b', n)])
    macros = {}
    for root, _, files in os.walk(out):
        for f in files:
            if f.endswith('.xml') and os.path.basename(root).startswith('values'):
                for m in macro_re.finditer(open(os.path.join(root, f), encoding='utf-8').read()):
                    macros[m.group(1)] = m.group(2).strip()
    for root, _, files in os.walk(out):
        for f in files:
            if not f.endswith('.xml'):
                continue
            p = os.path.join(root, f)
            t = o = open(p, encoding='utf-8').read()
            t = macro_re.sub('', t)
            for _ in range(3):
                t = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), t)
            t = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', t)
            t = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', t)
            t = re.sub(r'\s+android:lStar="[^"]*"', '', t)
            # API 31's android:lStar is unknown to this aapt: a local attr of the same R field name
            # keeps the library's compiled references (R.styleable.*_android_lStar) whole.
            t = re.sub(r'<attr name="android:lStar"\s*/>', '<attr name="android_lStar" format="float"/>', t)
            t = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', t)
            t = re.sub(r'(<dimen name="[^"]+">)\s*[0-9.]+%\s*(</dimen>)', r'\g<1>0dp\2', t)
            if os.path.basename(root).startswith('layout'):
                t = t.replace('"@id/', '"@+id/')
            if t != o:
                open(p, 'w', encoding='utf-8').write(t)


libs, packages = [], ['com.belvizo.yunyu.payservice']
for lib in sorted(os.listdir(aars)):
    if not os.path.isdir(os.path.join(aars, lib, 'res')) or not os.listdir(os.path.join(aars, lib, 'res')):
        continue
    if not os.path.isdir(os.path.join(fixed, lib)):
        fix(lib)
    libs.append(lib)
    manifest = open(os.path.join(aars, lib, 'AndroidManifest.xml'), encoding='utf-8').read()
    packages.append(re.search(r'package="([^"]+)"', manifest).group(1))

manifest = os.path.join(target, 'AndroidManifest.xml')
shutil.copy('src/main/AndroidManifest.xml', manifest)
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', manifest, '-S', 'src/main/res']
for lib in libs:
    cmd += ['-S', os.path.join(fixed, lib)]
cmd += ['-I', '/usr/share/android-framework-res/framework-res.apk', '-F', os.path.join(target, 'resources.ap_'),
        '-J', os.path.join(target, 'rgen'), '--extra-packages', ':'.join(packages),
        '--min-sdk-version', '21', '--target-sdk-version', '29']
os.makedirs(os.path.join(target, 'rgen'), exist_ok=True)
subprocess.run(cmd, check=True)
