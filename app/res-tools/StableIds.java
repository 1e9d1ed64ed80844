/*
 * Turns the R.java files under a source root into an aapt2 stable-ids file, or compares a built
 * R.java against one. Each file is cut into nested classes by brace counting. Int fields give
 * type/name ids, and the styleable class gives attr ids from numeric array entries named through
 * its index constants. Every id goes through put, whose count of conflicts sets the exit status.
 */
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;

/**
 * Reads every R.java under a source root and prints aapt2 stable ids ("pkg:type/name = 0x7f..."),
 * one line each. Attr ids that appear only as numbers inside R.styleable arrays get their names from
 * the array's index constants. Conflicts (one name with two ids, one id with two names) go to stderr
 * and make the exit status 1.
 *   java StableIds.java SRC_ROOT PACKAGE OUT_FILE
 * With "check GENERATED_R_JAVA" after those three, it instead compares the ids in an R.java written
 * by aapt2 against the stable ids file and exits 1 on any difference.
 */
public class StableIds {
    static final Pattern CLASS = Pattern.compile("class\\s+(\\w+)\\s*\\{");
    /**
     * Whitespace must follow int directly, so int[] arrays never match. The value group runs up to
     * the semicolon and is decoded later as decimal or 0x hex.
     */
    static final Pattern FIELD = Pattern.compile("int\\s+(\\w+)\\s*=\\s*([^;{]+);");
    static final Pattern ARRAY = Pattern.compile("int\\[\\]\\s+(\\w+)\\s*=\\s*\\{([^}]*)\\}");

    public static void main(String[] a) throws Exception {
        Path src = Paths.get(a[0]);
        String pkg = a[1];
        Path out = Paths.get(a[2]);
        if (a.length > 3 && a[3].equals("check")) {
            System.exit(check(out, Paths.get(a[4])));
        }
        // The TreeMap keeps keys sorted, so the written file is ordered by type/name. byId is the
        // reverse map that catches one id under two names.
        TreeMap<String, Integer> ids = new TreeMap<>();
        Map<Integer, String> byId = new HashMap<>();
        int problems = 0;
        List<Path> files;
        try (Stream<Path> s = Files.walk(src)) {
            // Sorting fixes the order in which files are read, so the entry kept in a conflict
            // (the first one seen) is the same on every run.
            files = s.filter(p -> p.getFileName().toString().equals("R.java")).sorted().collect(Collectors.toList());
        }
        // Styleable-derived attr ids wait here until all files are read, so ids declared directly
        // in R.attr are registered first and the derived ones are checked against them.
        List<String[]> pending = new ArrayList<>();
        for (Path f : files) {
            String t = Files.readString(f);
            Matcher cm = CLASS.matcher(t);
            while (cm.find()) {
                String type = cm.group(1);
                if (type.equals("R")) continue;
                // Counts braces from just after the class's opening brace. When depth reaches 0, i
                // is one past the matching closing brace.
                int i = cm.end(), depth = 1;
                while (depth > 0) {
                    char c = t.charAt(i++);
                    if (c == '{') depth++;
                    else if (c == '}') depth--;
                }
                String body = t.substring(cm.end(), i - 1);
                if (!type.equals("styleable")) {
                    Matcher fm = FIELD.matcher(body);
                    while (fm.find()) {
                        problems += put(ids, byId, type + "/" + fm.group(1), Integer.decode(fm.group(2).trim()), f);
                    }
                    continue;
                }
                // Inside styleable the int fields are positions: ShapeCheckBox_sv_shape = 3 means
                // slot 3 of the ShapeCheckBox array.
                Map<String, Integer> index = new HashMap<>();
                Matcher fm = FIELD.matcher(body);
                while (fm.find()) index.put(fm.group(1), Integer.decode(fm.group(2).trim()));
                List<String> arrays = new ArrayList<>();
                Matcher nm = ARRAY.matcher(body);
                while (nm.find()) arrays.add(nm.group(1));
                Matcher am = ARRAY.matcher(body);
                while (am.find()) {
                    String name = am.group(1);
                    String[] items = am.group(2).split(",");
                    for (Map.Entry<String, Integer> e : index.entrySet()) {
                        if (!e.getKey().startsWith(name + "_")) continue;
                        // With arrays Foo and Foo_Bar, the constant Foo_Bar_x starts with both
                        // Foo_ and Foo_Bar_. This skips it under Foo, so it is read only from
                        // Foo_Bar.
                        if (arrays.stream().anyMatch(n -> n.length() > name.length() && e.getKey().startsWith(n + "_"))) continue;
                        int k = e.getValue();
                        if (k >= items.length) continue;
                        String item = items[k].trim();
                        if (!item.matches("\\d+|0[xX][0-9a-fA-F]+")) continue;
                        int v = Integer.decode(item);
                        // Keeps only ids whose top byte is 0x7f, the app package byte in aapt ids.
                        if ((v >>> 24) != 0x7f) continue;
                        // The attr name is the constant without its array prefix: Foo_Bar_sv_shape
                        // under Foo_Bar gives attr/sv_shape.
                        pending.add(new String[] {"attr/" + e.getKey().substring(name.length() + 1), Integer.toString(v), f.toString()});
                    }
                }
            }
        }
        for (String[] p : pending) problems += put(ids, byId, p[0], Integer.parseInt(p[1]), Paths.get(p[2]));
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Integer> e : ids.entrySet()) {
            sb.append(pkg).append(':').append(e.getKey()).append(" = 0x").append(Integer.toHexString(e.getValue())).append('\n');
        }
        Files.createDirectories(out.toAbsolutePath().getParent());
        Files.writeString(out, sb.toString());
        System.out.println("stable ids: " + ids.size() + " entries from " + files.size() + " R.java files, " + problems + " conflicts");
        // The file is written even when conflicts were found; only the exit status reports them.
        System.exit(problems == 0 ? 0 : 1);
    }

    /**
     * On a conflict this returns 1 and stores nothing, so the first value seen for a name or id is
     * kept. The same name with the same id again returns 0, so one resource may appear in several
     * R.java files.
     */
    static int put(Map<String, Integer> ids, Map<Integer, String> byId, String key, int v, Path f) {
        Integer old = ids.get(key);
        // old is unboxed against the int v, so this compares values, not references.
        if (old != null && old != v) {
            System.err.println("CONFLICT " + key + " = 0x" + Integer.toHexString(old) + " and 0x" + Integer.toHexString(v) + " (" + f + ")");
            return 1;
        }
        String other = byId.get(v);
        if (other != null && !other.equals(key)) {
            System.err.println("CONFLICT 0x" + Integer.toHexString(v) + " is " + other + " and " + key + " (" + f + ")");
            return 1;
        }
        ids.put(key, v);
        byId.put(v, key);
        return 0;
    }

    /** Compares the ids in an aapt2-written R.java with the stable ids file. */
    static int check(Path stable, Path generated) throws Exception {
        Map<String, Integer> want = new HashMap<>();
        for (String l : Files.readAllLines(stable)) {
            if (l.isBlank()) continue;
            String[] kv = l.split(" = ");
            // Drops the package prefix before the colon so keys match the type/name form built
            // from the classes.
            want.put(kv[0].substring(kv[0].indexOf(':') + 1), Integer.decode(kv[1].trim()));
        }
        String t = Files.readString(generated);
        int same = 0, differ = 0;
        Matcher cm = CLASS.matcher(t);
        while (cm.find()) {
            String type = cm.group(1);
            if (type.equals("R") || type.equals("styleable")) continue;
            int i = cm.end(), depth = 1;
            while (depth > 0) {
                char c = t.charAt(i++);
                if (c == '{') depth++;
                else if (c == '}') depth--;
            }
            Matcher fm = FIELD.matcher(t.substring(cm.end(), i - 1));
            while (fm.find()) {
                Integer w = want.get(type + "/" + fm.group(1));
                if (w == null) continue;
                int got = Integer.decode(fm.group(2).trim());
                if (got == w) same++;
                else {
                    differ++;
                    System.err.println("ID MISMATCH " + type + "/" + fm.group(1) + ": R.java 0x" + Integer.toHexString(w) + ", built 0x" + Integer.toHexString(got));
                }
            }
        }
        // Entries counted neither same nor different never appeared in the built R.java. They do
        // not affect the exit status; only mismatches do.
        System.out.println("id check: " + same + " resources keep their R.java ids, " + differ + " differ, "
                + (want.size() - same - differ) + " R.java entries not built (unused)");
        return differ == 0 ? 0 : 1;
    }
}
