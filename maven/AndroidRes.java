// Build helper run by Maven (exec-maven-plugin) with the JDK's single-file launcher:
//   java AndroidRes.java unpack-aars <dir with *.aar> <out dir>
//       Unpacks every AAR into <out dir>/<name>/ (plexus-archiver has no "aar" unarchiver) and
//       rewrites the aapt2-only syntax in its res/ so that Debian's aapt (aapt1) accepts it:
//       <id name="x"/> -> <item type="id" name="x"/>, <macro> definitions inlined at their
//       @macro/ uses, format="" dropped from <attr name="android:..."> in declare-styleables.
//   java AndroidRes.java aapt <package> <manifest> <app res> <unpacked aars dir> <R.java dir> <apk> <test_config.properties> [more:packages]
//       Runs aapt once: R.java for the app package and, through --extra-packages, for every
//       AAR package (same ids), plus the resource apk that Robolectric loads (binary mode),
//       then writes com/android/tools/test_config.properties for Robolectric.
//       Installs aapt + android-framework-res with apt-get when they are missing.
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class AndroidRes {
  static final String FRAMEWORK = System.getProperty("framework", "/usr/share/android-framework-res/framework-res.apk");

  public static void main(String[] a) throws Exception {
    switch (a.length > 0 ? a[0] : "") {
      case "unpack-aars" -> unpackAars(Path.of(a[1]), Path.of(a[2]));
      case "aapt" -> aapt(a[1], Path.of(a[2]), Path.of(a[3]), Path.of(a[4]), Path.of(a[5]), Path.of(a[6]), Path.of(a[7]),
          a.length > 8 ? a[8] : "");
      default -> { System.err.println("usage: unpack-aars SRC OUT | aapt PKG MANIFEST RES AARS GEN APK TESTCFG"); System.exit(2); }
    }
  }

  // ---------------------------------------------------------------- unpack + fix
  static void unpackAars(Path src, Path out) throws IOException {
    Files.createDirectories(out);
    if (!Files.isDirectory(src)) return;
    List<Path> aars;
    try (Stream<Path> s = Files.list(src)) { aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().toList(); }
    for (Path aar : aars) {
      Path dest = out.resolve(aar.getFileName().toString().replaceFirst("\\.aar$", ""));
      Path stamp = dest.resolve(".unpacked");
      if (Files.exists(stamp) && Files.getLastModifiedTime(stamp).compareTo(Files.getLastModifiedTime(aar)) >= 0) continue;
      deleteTree(dest);
      unzip(aar, dest);
      if (Files.isDirectory(dest.resolve("res"))) fixRes(dest.resolve("res"), frameworkAttrs());
      Files.writeString(stamp, "");
    }
  }

  static void unzip(Path zip, Path dest) throws IOException {
    try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
      for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
        Path p = dest.resolve(e.getName()).normalize();
        if (!p.startsWith(dest)) throw new IOException("bad entry " + e.getName());
        if (e.isDirectory()) { Files.createDirectories(p); continue; }
        Files.createDirectories(p.getParent());
        Files.copy(in, p, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  static final Pattern ID_TAG = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*/>");
  static final Pattern FRACTION_DIMEN = Pattern.compile("<dimen\\s+name=\"([^\"]+)\"\\s*>\\s*([-0-9.]+%p?)\\s*</dimen>");
  static final Pattern MACRO = Pattern.compile("\\s*<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);
  static final Pattern ANDROID_ATTR_FORMAT = Pattern.compile("(<attr\\s+)format=\"[^\"]*\"\\s+(name=\"android:[^\"]+\")");
  static final Pattern ANDROID_ATTR_FORMAT2 = Pattern.compile("(<attr\\s+name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"");

  // Debian's framework-res.apk is API 29: resource folders for newer API levels use
  // framework attributes/colors (android:lStar, system_neutral1_600, ...) it lacks.
  static final int FRAMEWORK_API = 29;
  static final Pattern API_QUALIFIER = Pattern.compile("-v(\\d+)(?:-|$)");

  // Names of the android:attr/* the framework-res.apk used for linking has (aapt dump).
  static Set<String> fwAttrs;
  static Set<String> frameworkAttrs() throws IOException {
    if (fwAttrs != null) return fwAttrs;
    try { needAapt(); } catch (Exception e) { throw new IOException(e); }
    Process p = new ProcessBuilder("aapt", "dump", "resources", FRAMEWORK).redirectErrorStream(true).start();
    Set<String> set = new HashSet<>();
    Matcher m = Pattern.compile(" android:attr/([A-Za-z0-9_]+):").matcher(new String(p.getInputStream().readAllBytes()));
    while (m.find()) set.add(m.group(1));
    return fwAttrs = set;
  }
  static final Pattern STYLEABLE_ANDROID_ATTR = Pattern.compile("<attr\\s+name=\"android:([A-Za-z0-9_]+)\"\\s*/>");

  static void fixRes(Path res, Set<String> fw) throws IOException {
    try (Stream<Path> s = Files.list(res)) {
      for (Path dir : s.toList()) {
        Matcher q = API_QUALIFIER.matcher(dir.getFileName().toString());
        if (q.find() && Integer.parseInt(q.group(1)) > FRAMEWORK_API) deleteTree(dir);
      }
    }
    List<Path> xmls;
    try (Stream<Path> s = Files.walk(res)) { xmls = s.filter(p -> p.toString().endsWith(".xml")).toList(); }
    Map<String, String> macros = new HashMap<>();
    Map<Path, String> text = new LinkedHashMap<>();
    for (Path p : xmls) {
      String t = Files.readString(p, StandardCharsets.UTF_8);
      if (p.getParent().getFileName().toString().startsWith("values")) {
        Matcher m = MACRO.matcher(t);
        while (m.find()) macros.put(m.group(1), m.group(2).trim());
        t = MACRO.matcher(t).replaceAll("");
        t = ID_TAG.matcher(t).replaceAll("<item name=\"$1\" type=\"id\"/>");
        t = FRACTION_DIMEN.matcher(t).replaceAll("<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
        t = ANDROID_ATTR_FORMAT.matcher(t).replaceAll("$1$2");
        t = ANDROID_ATTR_FORMAT2.matcher(t).replaceAll("$1");
        // android:X newer than the linking framework (android:lStar is API 31): aapt1 stops on it.
        // A local attr named android_X keeps the R field name (Styleable_android_X) that the
        // library's bytecode reads, so the library still links and runs (the value is ignored).
        Matcher sm = STYLEABLE_ANDROID_ATTR.matcher(t);
        StringBuilder sb = new StringBuilder();
        while (sm.find()) sm.appendReplacement(sb, Matcher.quoteReplacement(fw.contains(sm.group(1)) ? sm.group()
            : "<attr name=\"android_" + sm.group(1) + "\" format=\"reference|float|integer|boolean|color|dimension|fraction|string\"/>"));
        sm.appendTail(sb);
        t = sb.toString();
      } else {
        t = t.replace("\"@id/", "\"@+id/");  // aapt1 wants ids declared before use
      }
      text.put(p, t);
    }
    for (Map.Entry<Path, String> e : text.entrySet()) {
      String t = e.getValue();
      for (int i = 0; i < 5 && t.contains("@macro/"); i++) {
        Matcher m = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(t);
        StringBuilder sb = new StringBuilder();
        while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
        m.appendTail(sb);
        t = sb.toString();
      }
      Files.writeString(e.getKey(), t, StandardCharsets.UTF_8);
    }
  }

  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (Stream<Path> s = Files.walk(p)) {
      for (Path q : s.sorted(Comparator.reverseOrder()).toList()) Files.delete(q);
    }
  }

  // ---------------------------------------------------------------- aapt
  static void aapt(String pkg, Path manifest, Path appRes, Path aars, Path gen, Path apk, Path testCfg, String more) throws Exception {
    needAapt();
    List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
        "-M", manifest.toString(), "-I", FRAMEWORK, "-J", gen.toString(), "-F", apk.toString(), "-S", appRes.toString()));
    TreeSet<String> extra = new TreeSet<>();
    if (!more.isEmpty()) extra.addAll(List.of(more.split(":")));
    List<Path> libs = List.of();
    if (Files.isDirectory(aars)) try (Stream<Path> s = Files.list(aars)) { libs = s.filter(Files::isDirectory).sorted().toList(); }
    for (Path lib : libs) {
      if (Files.isDirectory(lib.resolve("res"))) { cmd.add("-S"); cmd.add(lib.resolve("res").toString()); }
      Path m = lib.resolve("AndroidManifest.xml");
      if (Files.exists(m)) {
        Matcher pm = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(m));
        if (pm.find() && !pm.group(1).equals(pkg)) extra.add(pm.group(1));
      }
    }
    if (!extra.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", extra)); }
    Files.createDirectories(gen);
    Files.createDirectories(apk.getParent());
    run(cmd);
    Files.createDirectories(testCfg.getParent());
    Files.writeString(testCfg, String.join("\n",
        "android_resource_apk=" + apk.toAbsolutePath(),
        "android_merged_manifest=" + manifest.toAbsolutePath(),
        "android_custom_package=" + pkg, ""));
  }

  static void needAapt() throws Exception {
    boolean have = Files.exists(Path.of(FRAMEWORK)) && Stream.of(System.getenv("PATH").split(":"))
        .anyMatch(d -> Files.isExecutable(Path.of(d, "aapt")));
    if (have) return;
    System.err.println("[AndroidRes] aapt / framework-res.apk missing: installing with apt-get");
    String sudo = "root".equals(System.getProperty("user.name")) ? "" : "sudo ";
    run(List.of("sh", "-c", sudo + "apt-get update -qq && DEBIAN_FRONTEND=noninteractive " + sudo
        + "apt-get install -y -qq aapt android-framework-res >/dev/null"));
  }

  static void run(List<String> cmd) throws Exception {
    Process p = new ProcessBuilder(cmd).inheritIO().start();
    int rc = p.waitFor();
    if (rc != 0) throw new IllegalStateException("exit " + rc + ": " + String.join(" ", cmd));
  }
}
