/* Stand-in for the Acp library: what to ask for and what to tell on a refusal. */
package com.mylhyl.acp;

public class AcpOptions {

    final String[] permissions;
    final String deniedMessage;

    private AcpOptions(Builder builder) {
        permissions = builder.permissions;
        deniedMessage = builder.deniedMessage;
    }

    public static class Builder {

        private String[] permissions = new String[0];
        private String deniedMessage;

        public Builder setPermissions(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        /** Shown as a toast when a permission is refused. */
        public Builder setDeniedMessage(String deniedMessage) {
            this.deniedMessage = deniedMessage;
            return this;
        }

        /** Button labels of the library's refusal dialog; this stand-in shows no dialog. */
        public Builder setDeniedCloseBtn(String closeBtn) {
            return this;
        }

        public Builder setDeniedSettingBtn(String settingBtn) {
            return this;
        }

        public AcpOptions build() {
            return new AcpOptions(this);
        }
    }
}
