package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;
import org.robolectric.RuntimeEnvironment;

import com.facebook.react.bridge.CatalystInstanceImpl;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.LoggerDevice;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
  /** The start runs the program and a script: JavaScript's call reaches the module, and its promise comes back. */
  @Test
  public void startRunsTheProgramAndAModuleCall() throws Exception {
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    Program program = new Program(new PrintStream(printed, true));
    program.launch();
    program.run(Arrays.asList("packages app.googleplay.GooglePlayPackage", "call GooglePlayReview.requestReview"));
    assertTrue(printed.toString(), CatalystInstanceImpl.JS_LOG.contains("GooglePlayReview.requestReview resolve(false)"));
  }

  /** VibratorManager.vibrator takes a level: 2 vibrates for 150 ms. */
  @Test
  public void vibratorLevelPicksTheDuration() throws Exception {
    Program program = new Program(new PrintStream(new ByteArrayOutputStream(), true));
    program.run(Arrays.asList("packages app.vibrator.VibratorPackage", "call VibratorManager.vibrator [2]"));
    Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
    assertEquals(150, shadowOf(vibrator).getMilliseconds());
  }

  /**
   * A screen gets its intent as Android hands it over, marshalled, its extras its own copies: 2411's Parameters, whose
   * reads trim the catalog's options, opened a second time reads again (on the starter's own objects it failed).
   */
  @Test
  public void kitCategoryOpenedAgainReadsAgain() throws Exception {
    List<Throwable> failures = new ArrayList<>();
    Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> failures.add(e));
    System.setProperty("logger.type", "2411");
    try {
      LoggerDevice.reload();
      ByteArrayOutputStream printed = new ByteArrayOutputStream();
      Program program = new Program(new PrintStream(printed, true));
      program.launch();
      program.run(Arrays.asList(
          "call NativeNavigateModule.startLocalMode [\"2712345679\", \"12345678\", \"\", \"2\", \"en\", \"\", \"\", \"\", \"\", \"\"]",
          "wait 10000", "tap Parameters", "wait 8000", "back", "tap Parameters", "wait 8000"));
      assertTrue(printed.toString(), printed.toString().contains("State 2"));
      assertEquals(Collections.emptyList(), failures);
    } finally {
      System.clearProperty("logger.type");
      LoggerDevice.reload();
      Thread.currentThread().setUncaughtExceptionHandler(null);
    }
  }
}
