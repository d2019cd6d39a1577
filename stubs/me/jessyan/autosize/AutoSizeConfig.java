// Stand-in for the AndroidAutoSize screen adaptation library (not on Maven Central): keeps the unit switches.
package me.jessyan.autosize;

public class AutoSizeConfig {
    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();
    private final UnitsManager unitsManager = new UnitsManager();

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    public UnitsManager getUnitsManager() {
        return unitsManager;
    }

    public static class UnitsManager {
        private boolean supportDP;
        private boolean supportSP;

        public UnitsManager setSupportDP(boolean support) {
            supportDP = support;
            return this;
        }

        public UnitsManager setSupportSP(boolean support) {
            supportSP = support;
            return this;
        }
    }
}
