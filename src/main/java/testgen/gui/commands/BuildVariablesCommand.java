/*
 * Declares an empty public class with no members or behavior.
 */
package testgen.gui.commands;

public class BuildVariablesCommand {
}
