package com.chat.app;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Reads the app's sources and layouts to find, for each view looked up by id in the code
 * (findViewById, a view holder's getView, and the holder setters that cast: setText to TextView,
 * setImageResource to ImageView, the others to View), the layouts that view must come from, and
 * reports lookups that no such layout answers or whose class refuses the layout's view.
 *
 * <p>Which layouts a lookup reads, in this order: the layouts named in its own function (R.layout.x
 * or a XxxBinding class); else those named by the nearest functions of the same file that call it
 * (through same-file calls); else, when other files call one of those functions by class name
 * (Helper.fn(...)), the layouts of each such calling function or file, each on its own; else the
 * layouts the file names, with those of its superclass; else those of the files that name this
 * file's class (up to three steps), together. A lookup used null-safely (?. or ?:) may be absent.
 * Files whose lookups reach no layout of src/main/res (library layouts, code nothing calls) are
 * not checked. Layout views are taken from the XML, with include and ViewStub layouts.
 */
final class ViewLookups {
  private static final String RID = "(?<![\\w.])(?!android\\.R\\.)(?:\\w+\\.)*?R\\.id\\.(\\w+)";
  private static final String TYPE = "([A-Z][\\w.]*)";
  /** Lookup patterns: group roles given by the kind. */
  private static final Object[][] PATTERNS = {
      {"decl", "\\b" + TYPE + "(?:<[^>]*>)?\\s+\\w+\\s*=\\s*(?:\\(\\s*" + TYPE + "\\s*\\)\\s*)?[\\w.()]*?\\b(?:findViewById|getView|getViewByPosition)\\s*\\(\\s*(?:[\\w.]*?,\\s*)?" + RID + "\\s*\\)"},
      {"cast", "\\(\\s*" + TYPE + "\\s*\\)\\s*[\\w.()]*?\\b(?:findViewById|getView)\\s*\\(\\s*" + RID + "\\s*\\)"},
      {"generic", "\\b(?:findViewById|getView)\\s*<\\s*([\\w.]+)\\??\\s*>\\s*\\(\\s*" + RID + "\\s*\\)"},
      {"property", ":\\s*" + TYPE + "\\??\\s*(?:by\\s+lazy\\s*\\{\\s*|=\\s*)[\\w.?!]*?\\b(?:findViewById|getView)\\s*\\(\\s*" + RID + "\\s*\\)"},
      {"as", "\\b(?:findViewById|getView)\\s*\\(\\s*" + RID + "\\s*\\)\\s*as\\s+([\\w.]+)"},
      {"assign", "(?m)^\\s*(?:this\\.)?(\\w+)\\s*=\\s*[\\w.()]*?\\b(?:findViewById|getView)\\s*\\(\\s*" + RID + "\\s*\\)"},
      {"View", "\\b(?:findViewById|getView)\\s*\\(\\s*" + RID + "\\s*\\)\\s*\\."},
      {"TextView", "\\.(?:setText|setTextColor|setTypeface)\\s*\\(\\s*" + RID + "\\s*[,)]"},
      {"ImageView", "\\.(?:setImageResource|setImageDrawable|setImageBitmap)\\s*\\(\\s*" + RID + "\\s*[,)]"},
      {"View", "\\.(?:setVisible|setGone|addOnClickListener|setBackgroundRes|setBackgroundColor|setOnClickListener|setAlpha|setTag|setEnabled)\\s*\\(\\s*" + RID + "\\s*[,)]"},
  };
  private static final Pattern FUNCTION = Pattern.compile("(?m)(?:\\bfun\\s+(?:<[^>]*>\\s*)?(?:[\\w.]+\\.)?(\\w+)\\s*\\("
      + "|^[ \\t]*(?:(?:public|protected|private|static|final|synchronized|abstract)\\s+)+(?:<[^>]*>\\s*)?(?:[\\w.$<>\\[\\]?,]+\\s+)?(\\w+)\\s*\\([^;{)]*\\)[^;{=]*\\{)");
  private static final Set<String> KEYWORDS = Set.of("if", "for", "while", "switch", "catch", "return", "new", "synchronized", "else");
  private static final Set<String> CALL_PREFIXES = Set.of("return", "new", "else", "throw", "in", "is", "as");

  /** One source file of src/main/java. */
  static final class Source {
    final String name;
    final String text;
    final String packageName;
    final List<int[]> functions = new ArrayList<>(); // start, end (body), index into names
    final List<String> functionNames = new ArrayList<>();

    Source(String name, String text) {
      this.name = name;
      this.text = text;
      Matcher p = Pattern.compile("(?m)^\\s*package\\s+([\\w.]+)").matcher(text);
      this.packageName = p.find() ? p.group(1) : "";
      Matcher m = FUNCTION.matcher(text);
      while (m.find()) {
        String fn = m.group(1) != null ? m.group(1) : m.group(2);
        if (KEYWORDS.contains(fn)) {
          continue;
        }
        int open = text.charAt(m.end() - 1) == '{' ? m.end() - 1 : text.indexOf('{', m.end());
        functions.add(new int[] {m.start(), open < 0 ? text.length() : blockEnd(text, open), functionNames.size()});
        functionNames.add(fn);
      }
    }

    String simpleName() {
      String file = name.substring(name.lastIndexOf('/') + 1);
      return file.substring(0, file.lastIndexOf('.'));
    }

    /** The innermost function around pos: {start, end, name index}, or the whole file (-1). */
    int[] functionAt(int pos) {
      int[] best = {0, text.length(), -1};
      for (int[] f : functions) {
        if (f[0] <= pos && pos < f[1] && f[0] >= best[0]) {
          best = f;
        }
      }
      return best;
    }

    String body(int[] f) {
      return text.substring(f[0], f[1]);
    }
  }

  private static int blockEnd(String text, int open) {
    int depth = 0;
    for (int i = open; i < text.length(); i++) {
      char c = text.charAt(i);
      if (c == '{') {
        depth++;
      } else if (c == '}' && --depth == 0) {
        return i + 1;
      }
    }
    return text.length();
  }

  final Map<String, Source> sources = new HashMap<>();
  private final Path layoutDir;
  private final Map<String, Map<String, String>> layouts = new HashMap<>();
  private final Map<String, Set<String>> ownLayouts = new HashMap<>();
  private final Map<String, List<Source>> callers = new HashMap<>();
  final Set<String> failures = new LinkedHashSet<>();
  int checked;
  private ClassLoader loader;

  ViewLookups(Path javaRoot, Path layoutDir) throws IOException {
    this.layoutDir = layoutDir;
    try (Stream<Path> files = Files.walk(javaRoot)) {
      for (Path p : (Iterable<Path>) files::iterator) {
        String rel = javaRoot.relativize(p).toString().replace(File.separatorChar, '/');
        String file = p.getFileName().toString();
        if ((rel.endsWith(".java") || rel.endsWith(".kt")) && !rel.contains("/databinding/")
            && !file.equals("R.java") && !file.equals("DataBinderMapperImpl.java")) {
          sources.put(rel, new Source(rel, Files.readString(p)));
        }
      }
    }
  }

  /** The ids of a layout of src/main/res and their view classes, or null if it has none such. */
  Map<String, String> layout(String name) {
    if (layouts.containsKey(name)) {
      return layouts.get(name);
    }
    layouts.put(name, null);
    Path file = layoutDir.resolve(name + ".xml");
    if (!Files.exists(file)) {
      return null;
    }
    Map<String, String> ids = new HashMap<>();
    try {
      Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file.toFile()).getDocumentElement();
      collect(root, ids);
      ids.put("", root.getTagName());
    } catch (Exception e) {
      throw new AssertionError("layout " + name + ": " + e);
    }
    layouts.put(name, ids);
    return ids;
  }

  private void collect(Element e, Map<String, String> ids) {
    String tag = e.getTagName();
    String layoutRef = e.getAttribute(tag.equals("include") ? "layout" : "android:layout");
    if (!layoutRef.isEmpty()) {
      Map<String, String> included = layout(layoutRef.substring(layoutRef.indexOf('/') + 1));
      if (included != null) {
        included.forEach((id, cls) -> {
          if (!id.isEmpty()) {
            ids.put(id, cls);
          }
        });
        if (tag.equals("include") && !e.getAttribute("android:id").isEmpty()) {
          ids.put(idName(e.getAttribute("android:id")), included.get(""));
        }
      }
      if (tag.equals("include")) {
        return;
      }
    }
    if (!e.getAttribute("android:id").isEmpty()) {
      ids.put(idName(e.getAttribute("android:id")), tag.equals("view") ? e.getAttribute("class") : tag);
    }
    for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling()) {
      if (c instanceof Element) {
        collect((Element) c, ids);
      }
    }
  }

  private static String idName(String ref) {
    return ref.substring(ref.indexOf('/') + 1);
  }

  /** Layouts of src/main/res named in a piece of code: R.layout.x, XxxBinding. */
  Set<String> namedLayouts(String code) {
    Set<String> out = new TreeSet<>();
    Matcher m = Pattern.compile("R\\.layout\\.(\\w+)").matcher(code);
    while (m.find()) {
      out.add(m.group(1));
    }
    m = Pattern.compile("\\b([A-Z]\\w*)Binding\\b").matcher(code);
    while (m.find()) {
      out.add(m.group(1).replaceAll("(?<!^)([A-Z])", "_$1").toLowerCase());
    }
    out.removeIf(l -> layout(l) == null);
    return out;
  }

  /** The layouts a file names, with those of its superclass (from src/main/java). */
  Set<String> own(Source s) {
    Set<String> known = ownLayouts.get(s.name);
    if (known != null) {
      return known;
    }
    Set<String> out = new TreeSet<>(namedLayouts(s.text));
    ownLayouts.put(s.name, out);
    Source parent = superclass(s);
    if (parent != null) {
      out.addAll(own(parent));
    }
    return out;
  }

  private Source superclass(Source s) {
    Matcher m = Pattern.compile("\\bclass\\s+" + s.simpleName() + "\\b").matcher(s.text);
    if (!m.find()) {
      return null;
    }
    String rest = s.text.substring(m.end(), Math.min(s.text.length(), m.end() + 800));
    rest = skipBalanced(rest, '<', '>');
    rest = rest.replaceFirst("^\\s*(?:@\\w+\\s*)*(?:(?:public|private|internal|protected)\\s+)?(?:constructor\\s*)?", "");
    rest = skipBalanced(rest, '(', ')');
    Matcher sup = Pattern.compile("^\\s*(?:extends\\s+|:\\s*)([\\w.]+)").matcher(rest);
    if (!sup.find()) {
      return null;
    }
    String name = sup.group(1).substring(sup.group(1).lastIndexOf('.') + 1);
    for (Source o : sources.values()) {
      if (o.simpleName().equals(name) && o != s) {
        return o;
      }
    }
    return null;
  }

  private static String skipBalanced(String text, char open, char close) {
    if (text.isEmpty() || text.charAt(0) != open) {
      return text;
    }
    int depth = 0;
    for (int i = 0; i < text.length(); i++) {
      if (text.charAt(i) == open) {
        depth++;
      } else if (text.charAt(i) == close && --depth == 0) {
        return text.substring(i + 1);
      }
    }
    return "";
  }

  List<Source> callers(Source s) {
    return callers.computeIfAbsent(s.name, k -> {
      Pattern named = Pattern.compile("\\b" + s.simpleName() + "\\b");
      List<Source> out = new ArrayList<>();
      for (Source o : sources.values()) {
        if (o != s && named.matcher(o.text).find()) {
          out.add(o);
        }
      }
      return out;
    });
  }

  /** A file's layouts, or those of the files that name it (up to three steps), together. */
  private Set<String> reachable(Source s, int depth, Set<String> seen) {
    Set<String> out = new TreeSet<>(own(s));
    if (!out.isEmpty() || depth >= 3) {
      return out;
    }
    for (Source c : callers(s)) {
      if (seen.add(c.name)) {
        out.addAll(reachable(c, depth + 1, seen));
      }
    }
    return out;
  }

  /** Whether body calls fn (not declares it). */
  private static boolean calls(String body, String fn) {
    Matcher m = Pattern.compile("(?<![\\w.])" + Pattern.quote(fn) + "\\s*\\(").matcher(body);
    while (m.find()) {
      Matcher before = Pattern.compile("(\\w+)\\s*$").matcher(body.substring(Math.max(0, m.start() - 40), m.start()));
      if (!before.find() || CALL_PREFIXES.contains(before.group(1))) {
        return true;
      }
    }
    return false;
  }

  void checkAll(ClassLoader loader) {
    this.loader = loader;
    for (Source s : sources.values()) {
      for (Object[] kind : PATTERNS) {
        Matcher m = Pattern.compile((String) kind[1]).matcher(s.text);
        while (m.find()) {
          String k = (String) kind[0];
          String type;
          String id;
          switch (k) {
            case "decl":
              type = m.group(2) != null ? m.group(2) : m.group(1);
              id = m.group(3);
              break;
            case "as":
              id = m.group(1);
              type = m.group(2);
              break;
            case "cast":
            case "generic":
            case "property":
              type = m.group(1);
              id = m.group(2);
              break;
            case "assign":
              type = declaredType(s.text, m.group(1));
              id = m.group(2);
              break;
            default:
              type = k;
              id = m.group(1);
          }
          if (type == null || type.equals("T") || type.equals("Object") || type.equals("Any")) {
            continue;
          }
          String after = s.text.substring(m.end(), Math.min(s.text.length(), m.end() + 4));
          boolean nullSafe = after.matches("(?s)\\s*\\?[.:].*");
          check(s, m.start(), resolve(s, type, loader), type, id, nullSafe);
          checked++;
        }
      }
    }
  }

  private static String declaredType(String text, String name) {
    Matcher m = Pattern.compile("\\b([A-Z][\\w.]*)(?:<[^>]*>)?\\s+(?:\\w+\\s*,\\s*)*" + name + "\\s*[;,=]").matcher(text);
    if (m.find()) {
      return m.group(1);
    }
    m = Pattern.compile("\\b(?:var|val)\\s+" + name + "\\s*:\\s*([A-Z][\\w.]*)").matcher(text);
    return m.find() ? m.group(1) : null;
  }

  private static Class<?> resolve(Source s, String type, ClassLoader loader) {
    List<String> candidates = new ArrayList<>();
    if (type.contains(".")) {
      candidates.add(type);
    }
    Matcher imp = Pattern.compile("(?m)^\\s*import\\s+([\\w.]+)\\." + Pattern.quote(type) + "\\s*;?\\s*$").matcher(s.text);
    if (imp.find()) {
      candidates.add(imp.group(1) + "." + type);
    }
    candidates.add(s.packageName + "." + type);
    for (String pkg : new String[] {"android.widget.", "android.view.", "android.webkit."}) {
      candidates.add(pkg + type);
    }
    for (String c : candidates) {
      try {
        return Class.forName(c, false, loader);
      } catch (ClassNotFoundException | LinkageError e) {
        // next candidate
      }
    }
    return null;
  }

  private static Class<?> viewClass(String tag, ClassLoader loader) {
    if (tag == null) {
      return null;
    }
    String[] candidates = tag.contains(".") ? new String[] {tag}
        : new String[] {"android.widget." + tag, "android.view." + tag, "android.webkit." + tag};
    for (String c : candidates) {
      try {
        return Class.forName(c, false, loader);
      } catch (ClassNotFoundException | LinkageError e) {
        // next candidate
      }
    }
    return null;
  }

  private void check(Source s, int pos, Class<?> type, String typeName, String id, boolean nullSafe) {
    String where = s.name + ":" + (s.text.substring(0, pos).split("\n", -1).length) + " " + typeName + " R.id." + id;
    int[] fn = s.functionAt(pos);
    Set<String> context = namedLayouts(s.body(fn));
    if (!context.isEmpty()) {
      checkIn(where, type, id, nullSafe, context);
      return;
    }
    // Same-file callers, nearest first: the ones naming layouts give the context.
    Set<String> entries = new LinkedHashSet<>();
    if (fn[2] >= 0) {
      entries.add(s.functionNames.get(fn[2]));
    }
    List<String> frontier = new ArrayList<>(entries);
    Set<String> chain = new TreeSet<>();
    while (!frontier.isEmpty()) {
      String callee = frontier.remove(frontier.size() - 1);
      for (int[] f : s.functions) {
        String name = s.functionNames.get(f[2]);
        if (!entries.contains(name) && calls(s.body(f), callee)) {
          entries.add(name);
          Set<String> named = namedLayouts(s.body(f));
          if (named.isEmpty()) {
            frontier.add(name);
          } else {
            chain.addAll(named);
          }
        }
      }
    }
    if (!chain.isEmpty()) {
      checkIn(where, type, id, nullSafe, chain);
      return;
    }
    // Other files calling one of these functions by this class's name: each caller on its own.
    boolean viaCallers = false;
    for (Source c : callers(s)) {
      for (String e : entries) {
        Matcher call = Pattern.compile("\\b" + s.simpleName() + "\\.(?:INSTANCE\\.|Companion\\.)?" + e + "\\s*\\(").matcher(c.text);
        while (call.find()) {
          Set<String> ctx = namedLayouts(c.body(c.functionAt(call.start())));
          if (ctx.isEmpty()) {
            ctx = own(c);
          }
          if (ctx.isEmpty()) {
            ctx = reachable(c, 1, new HashSet<>(Set.of(c.name)));
          }
          if (!ctx.isEmpty()) {
            viaCallers = true;
            checkIn(where + " (called from " + c.simpleName() + ")", type, id, nullSafe, ctx);
          }
        }
      }
    }
    if (!viaCallers) {
      Set<String> ctx = reachable(s, 0, new HashSet<>(Set.of(s.name)));
      if (!ctx.isEmpty()) {
        checkIn(where, type, id, nullSafe, ctx);
      }
    }
  }

  /** The view id must be in one of the layouts (unless looked up null-safely), of a class type accepts. */
  private void checkIn(String where, Class<?> type, String id, boolean nullSafe, Set<String> context) {
    boolean found = false;
    for (String l : context) {
      String tag = layout(l).get(id);
      if (tag == null) {
        continue;
      }
      found = true;
      Class<?> view = viewClass(tag, loader);
      if (type != null && view != null && !type.isAssignableFrom(view)) {
        failures.add(where + ": layout " + l + " has " + tag);
      }
    }
    if (!found && !nullSafe) {
      failures.add(where + ": in none of " + context);
    }
  }
}
