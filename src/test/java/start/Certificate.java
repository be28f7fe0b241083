package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.Signature;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * The installed package's signing certificate. On a phone the package carries the certificate its APK was signed
 * with; Robolectric's carries none. The start signs it with a self-signed certificate that the JDK's keytool makes
 * (once a run), so the app's own signature check reads a certificate as on a phone.
 */
final class Certificate {
  private static byte[] made;

  private Certificate() {
  }

  static void sign(Application app) {
    if (made == null) made = make();
    shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] {new Signature(made)};
  }

  private static byte[] make() {
    try {
      Path dir = Files.createTempDirectory("start-certificate");
      Path store = dir.resolve("start.p12");
      keytool("-genkeypair", "-alias", "start", "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=start", "-validity", "1",
          "-keystore", store.toString(), "-storepass", "start-store");
      byte[] certificate = keytool("-exportcert", "-alias", "start", "-keystore", store.toString(), "-storepass", "start-store");
      Files.delete(store);
      Files.delete(dir);
      return certificate;
    } catch (IOException | InterruptedException e) {
      throw new IllegalStateException("no signing certificate made", e);
    }
  }

  private static byte[] keytool(String... args) throws IOException, InterruptedException {
    String[] command = new String[args.length + 1];
    command[0] = Paths.get(System.getProperty("java.home"), "bin", "keytool").toString();
    System.arraycopy(args, 0, command, 1, args.length);
    Process p = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.DISCARD).start();
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    p.getInputStream().transferTo(out);
    if (p.waitFor() != 0) throw new IOException("keytool " + args[0] + " failed");
    return out.toByteArray();
  }
}
