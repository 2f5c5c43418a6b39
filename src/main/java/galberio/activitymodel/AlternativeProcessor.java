package galberio.activitymodel;

import java.io.File;

import galberio.configuration.Configuration;

import testgen.pattern.IPatternMatcher;
import testgen.pattern.IPatternReader;
import testgen.pattern.PatternMatcher;
import testgen.pattern.PatternReader;

/**
 * Clase que procesa la transición de un estado a otro.
 * <p>
 * Determina el tipo de transición de un texto (repetir, terminar o continuar)
 * según los ficheros de patrones configurados, y guarda el Id del paso repetido.
 */

class AlternativeProcessor {
  public static final int REPEAT = 1;
  public static final int END = 2;
  public static final int CONTINUE = 3;
  public static final int REPLACE = 4;

  IPatternReader reader;
  IPatternMatcher match = new PatternMatcher();
  String repeatedId = null;

  public AlternativeProcessor() {
  }

  /**
   * Pattern files are tried in the order repeat, end, continue, and the first match decides.
   * Returns -1 when none match; REPLACE is never returned here.
   */
  public int findType (String s) {
    repeatedId = null;
    File f = Configuration.GetFile("RepeatPatternFile");
    reader = new PatternReader(f);
    String r[] = match.match(s, reader);
    if (r != null) {
      // The first captured value of a repeat pattern is taken as the id of the step to repeat.
      if (r.length > 0) repeatedId = r[0]; else ActivityDiagramGenerator.log.warn("A repeat step without repeatedId: " + s);
      return REPEAT;
    }
    f = Configuration.GetFile("EndPatternFile");
    reader = new PatternReader(f);
    r = match.match(s, reader);
    if (r != null) {
      return END;
    }
    f = Configuration.GetFile("ContinuePatternFile");
    reader = new PatternReader(f);
    r = match.match(s, reader);
    if (r != null) {
      return CONTINUE;
    }
        ActivityDiagramGenerator.log.fatal("No type found for text: "+ s);
        return -1;
  }

  public String getRepeatedId() {
    if (repeatedId == null) ActivityDiagramGenerator.log.fatal("No repeatedId available. Returning null.");
    return repeatedId;
  }
  /**
   * Ids containing a dot, such as "2.1", count as alternative steps.
   */
  public boolean isAlternative (String id) {
    return (id.indexOf ('.') != -1);
  }
}
