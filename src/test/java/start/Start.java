package start;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import testsupport.OpenPdfDocument;
import testsupport.ShadowGifNative;

/**
 * The start command (README "The start"): mvn -B test -Pstart -Dscript=FILE. Not a test: surefire runs it
 * only in the start profile. The phone's native parts that Robolectric lacks are installed as the tests have them:
 * the PDF writer and the GIF decoder.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi", instrumentedPackages = "pl.droidsonroids.gif",
    shadows = {OpenPdfDocument.class, ShadowGifNative.Loader.class, ShadowGifNative.Handle.class, Phone.Scan.class})
public class Start {
  @Test
  public void run() throws Exception {
    String script = System.getProperty("script", "");
    List<String> lines = script.isEmpty() ? Collections.emptyList() : Files.readAllLines(Paths.get(script));
    Program program = new Program(System.out);
    program.launch();
    program.run(lines);
  }
}
