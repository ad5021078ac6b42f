// Stand-in for Bugly's update check (com.tencent.bugly.beta.Beta, an update service): it finds no update.
package com.tencent.bugly.beta;

public class Beta {
    public static void checkUpgrade() {
    }
}
