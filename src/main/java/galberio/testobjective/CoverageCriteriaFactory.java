package galberio.testobjective;

import galberio.configuration.Configuration;

/**
 * Factory class to generate the adecuate coverage criterium for the test objective generation according to
 * configuration parameters.
 */
public class CoverageCriteriaFactory {

    /** Stores criterium name */
    private static String criteriumName = "";

    /**
     * Only static access is intended.
     */
    private CoverageCriteriaFactory() {
    }

    /**
     * Gets the adecuate coverage criterium according to the parameter in the configuration file.
     * @return the adecuate coverage criterium according to configuration file.
     */
    public static ITestObjectiveCriterion Get() {
        // The match is case-insensitive: "allactivities" and "alltransitions" select those
        // criteria. Anything else, including the default or an unknown name, gives all scenarios.
        criteriumName = Configuration.Get("ObjectiveCriterium", "AllScenarios");

        if(criteriumName.toLowerCase().compareTo("allactivities") == 0) {
            return new AllActivitiesCriterium();
        }
        else if(criteriumName.toLowerCase().compareTo("alltransitions") == 0) {
            return new AllTransitionsCriterium();
        }
        // Last option
        return new AllScenariosCriterium();
    }

    /**
     * Overrides the definition of the name of the criterium if No argument is send to the program
     */
    public static ITestObjectiveCriterion GetAllActivities() {
        // GetName then reports this display text, whereas Get stores the raw configuration value.
        criteriumName = "all activities";
        return new AllActivitiesCriterium();
    }

    /**
     * Overrides the definition of the name of the criterium if No argument is send to the program
     */
    public static ITestObjectiveCriterion GetAllSenarios() {
        criteriumName = "all scenarios";
        return new AllScenariosCriterium();
    }

    /**
     * Returns "" until one of the getters above has run.
     */
    public static String GetName() {
        return criteriumName;
    }
}
