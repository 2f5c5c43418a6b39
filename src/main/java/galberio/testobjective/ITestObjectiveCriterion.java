package galberio.testobjective;

import galberio.activitymodel.ActivityDiagram;

/**
 * Conventions to implement a new criterion.
 */
public interface ITestObjectiveCriterion {

    /**
     * Generates the test objectives list according to the definition of the criterium for the specific
     * <code>ActivityDiagram</code>.
     * @return <code>TestObjectiveList</code> containing all objectives according ot the definition of the criterium.
     */
    public TestObjectiveList generate(ActivityDiagram ad);
}
