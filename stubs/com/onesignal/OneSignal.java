/* Stand-in for the OneSignal push SDK (com.onesignal), a push service whose 3.x dependencies are not
 * served: the init chain and log level are taken and nothing is sent or received. */
package com.onesignal;

import android.content.Context;

public class OneSignal {

    public enum OSInFocusDisplayOption {
        Notification
    }

    public enum LOG_LEVEL {
        NONE, VERBOSE
    }

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static void setLogLevel(LOG_LEVEL logLevel, LOG_LEVEL visualLevel) {
    }

    public static class Builder {
        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean enabled) {
            return this;
        }

        public void init() {
        }
    }
}
