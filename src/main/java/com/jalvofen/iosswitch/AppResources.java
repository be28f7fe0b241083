/*
 * Holds integer resource identifiers in nested holder classes, one per resource kind. Each holder
 * has a private constructor, so it cannot be instantiated. The fields are public static and not
 * final, so any code can reassign them.
 */
package com.jalvofen.iosswitch;

public final class AppResources {
    private AppResources() {
    }

    public static final class attr {
        public static int outerStrokeWidth = 2130969512;
        public static int shadowSpace = 2130969675;
        public static int tintColor = 2130969872;

        private attr() {
        }
    }

    public static final class drawable {
        public static int ic_launcher = 2131230987;
        public static int shadow = 2131231518;

        private drawable() {
        }
    }

    public static final class string {
        public static int app_name = 2131755266;

        private string() {
        }
    }

    public static final class style {
        public static int AppBaseTheme = 2131820555;
        public static int AppTheme = 2131820557;

        private style() {
        }
    }

    public static final class styleable {
        public static int ShSwitchView_outerStrokeWidth = 0;
        public static int ShSwitchView_shadowSpace = 1;
        public static int ShSwitchView_tintColor = 2;
        /**
         * The array holds the same ids as the attr fields above, in the same order. Each
         * ShSwitchView_ index (0, 1, 2) therefore picks the matching attribute from it, and
         * reordering the array would require renumbering those indices.
         */
        public static int[] ShSwitchView = {2130969512, 2130969675, 2130969872};

        private styleable() {
        }
    }
}
