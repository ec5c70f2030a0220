package com.elsarix.extension.appgroupdefaults;

public final class R {

    private R() { }

    public static final class string {
        private string() { }

        public static int appgroupdefaults_extensionid = 0x7f100023;

    }

}
