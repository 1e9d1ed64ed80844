package com.chat.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.chat.app.launcher.LauncherActivity;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The resources the build makes from src/main/res and the AARs fit the code: every binding class
 * inflates its layout and binds every view its code reads, every view looked up by id is in its
 * layout with a class the lookup accepts, every list the code fills has a LayoutManager, every id of the first
 * commit's R classes names the same resource in the resource table, and the launcher gets its manifest theme.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

  /** The project's src/main/java (the tests run in app/). */
  private static Path sources() {
    Path dir = Path.of(System.getProperty("user.dir")).toAbsolutePath();
    while (!Files.isDirectory(dir.resolve("src/main/java/com/chat"))) {
      dir = dir.getParent();
    }
    return dir.resolve("src/main/java");
  }

  /** Class names of the files under src/main/java whose path matches the filter. */
  private static List<String> classesIn(String pathPattern) throws IOException {
    Path root = sources();
    try (Stream<Path> files = Files.walk(root)) {
      return files.map(p -> root.relativize(p).toString().replace(File.separatorChar, '/'))
          .filter(p -> p.matches(pathPattern))
          .map(p -> p.substring(0, p.length() - ".java".length()).replace('/', '.'))
          .sorted()
          .collect(Collectors.toList());
    }
  }

  @Test
  public void everyBindingInflatesItsLayout() throws Exception {
    StandIn.pointApp();
    AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    activity.setTheme(activity.getApplicationInfo().theme);
    LayoutInflater inflater = LayoutInflater.from(activity);
    List<String> failures = new ArrayList<>();
    ViewLookups code = new ViewLookups(sources(), layouts());
    int inflated = 0;
    for (String name : classesIn("(?!androidx/).*/databinding/[^/]*Binding\\.java")) {
      Class<?> binding = Class.forName(name);
      Method inflate = staticInflate(binding, LayoutInflater.class);
      Method inflateInParent =
          staticInflate(binding, LayoutInflater.class, ViewGroup.class, boolean.class);
      Method bind = staticMethod(binding, "bind", View.class);
      boolean dataBinding = ViewDataBinding.class.isAssignableFrom(binding);
      if (inflate == null && inflateInParent == null && bind == null && !dataBinding) {
        continue; // neither inflates nor binds: nothing of its own to build
      }
      // Without an inflate of its own, its layout (named after it) is inflated as the app does:
      // DataBindingUtil for a data binding, the layout then bind(root) for a view binding.
      String layoutName = binding.getSimpleName().replaceAll("Binding$", "")
          .replaceAll("(?<!^)([A-Z0-9]+)", "_$1").toLowerCase();
      int layout = activity.getResources().getIdentifier(layoutName, "layout", activity.getPackageName());
      try {
        Object made;
        if (inflate != null) {
          made = inflate.invoke(null, inflater);
        } else if (inflateInParent != null) {
          made = inflateInParent.invoke(null, inflater, new FrameLayout(activity), false);
        } else if (layout == 0) {
          failures.add(name + ": no layout " + layoutName);
          continue;
        } else if (dataBinding) {
          made = DataBindingUtil.inflate(inflater, layout, new FrameLayout(activity), false);
        } else {
          made = bind.invoke(null, inflater.inflate(layout, new FrameLayout(activity), false));
        }
        if (made == null) {
          failures.add(name + ": no binding made");
        } else {
          failures.addAll(nullFieldsReadByCode(binding, made, code));
        }
        inflated++;
      } catch (InvocationTargetException | RuntimeException e) {
        Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
        while (cause.getCause() != null && cause.getCause() != cause) {
          cause = cause.getCause();
        }
        failures.add(name + ": " + cause);
      }
    }
    assertTrue("bindings found: " + inflated, inflated > 50);
    assertEquals(String.join("\n", failures), 0, failures.size());
  }

  /**
   * The binding's view fields (and included bindings) left null after inflation that some file
   * naming the binding reads (binding.field or getField()), other than through an included binding
   * of the same name.
   */
  private static List<String> nullFieldsReadByCode(Class<?> binding, Object made, ViewLookups code)
      throws IllegalAccessException {
    List<String> out = new ArrayList<>();
    List<Field> fields = new ArrayList<>();
    Set<String> nested = new HashSet<>();
    for (Class<?> c = binding; c != null && c != ViewDataBinding.class && c != Object.class; c = c.getSuperclass()) {
      for (Field f : c.getDeclaredFields()) {
        if (Modifier.isPublic(f.getModifiers()) && !Modifier.isStatic(f.getModifiers())) {
          fields.add(f);
          if (ViewBinding.class.isAssignableFrom(f.getType())) {
            nested.add(f.getName());
          }
        }
      }
    }
    for (Field f : fields) {
      boolean isView = View.class.isAssignableFrom(f.getType()) || ViewBinding.class.isAssignableFrom(f.getType());
      if (!isView || f.get(made) != null) {
        continue;
      }
      String name = f.getName();
      Pattern read = Pattern.compile("(\\w+)(?:\\(\\))?[ \\t]*(?:\\?|!!)?\\.[ \\t]*" + name + "\\b(?!\\s*\\()|\\.get"
          + Character.toUpperCase(name.charAt(0)) + name.substring(1) + "\\(\\)");
      Pattern named = Pattern.compile("\\b" + binding.getSimpleName().replace("Impl", "") + "\\b");
      for (ViewLookups.Source s : code.sources.values()) {
        if (!named.matcher(s.text).find()) {
          continue;
        }
        Matcher m = read.matcher(s.text);
        while (m.find()) {
          if (m.group(1) == null || !nested.contains(m.group(1))) {
            out.add(binding.getName() + "." + name + " is null, read at " + s.name);
            break;
          }
        }
      }
    }
    return out;
  }

  /** src/main/res/layout, beside src/main/java. */
  private static Path layouts() {
    return sources().resolveSibling("res").resolve("layout");
  }

  /**
   * Every view the code looks up by id is in the layout it is looked up in, with a class that the
   * lookup's type accepts (see ViewLookups for how a lookup's layouts are found).
   */
  @Test
  public void everyViewLookupFindsItsViewInItsLayout() throws Exception {
    ViewLookups code = new ViewLookups(sources(), layouts());
    code.checkAll(getClass().getClassLoader());
    assertTrue("lookups checked: " + code.checked, code.checked > 500);
    assertEquals(code.failures.size() + " lookups:\n" + String.join("\n", code.failures), 0,
        code.failures.size());
  }

  /**
   * Every list (RecyclerView) of a layout that the code naming the layout fills (hands an adapter)
   * has a LayoutManager, from its layout (app:layoutManager) or set by that code: a list without
   * one shows nothing. The code names the list by its id, its binding field or the binding's other
   * name for that field.
   */
  @Test
  public void everyListTheCodeFillsHasALayoutManager() throws Exception {
    ViewLookups code = new ViewLookups(sources(), layouts());
    Pattern fills = Pattern.compile("\\.adapter\\s*=|setAdapter\\s*\\(|bindToRecyclerView\\s*\\(");
    Pattern arranges = Pattern.compile("layoutManager\\s*=|setLayoutManager\\s*\\(|applyLinearLayout\\s*\\(");
    Map<String, List<ViewLookups.Source>> naming = new HashMap<>();
    for (ViewLookups.Source s : code.sources.values()) {
      for (String layout : code.namedLayouts(s.text)) {
        naming.computeIfAbsent(layout, l -> new ArrayList<>()).add(s);
      }
    }
    List<String> failures = new ArrayList<>();
    int checked = 0;
    List<Path> files;
    try (Stream<Path> all = Files.list(layouts())) {
      files = all.sorted().collect(Collectors.toList());
    }
    for (Path file : files) {
      String layout = file.getFileName().toString().replaceAll("\\.xml$", "");
      NodeList views = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file.toFile())
          .getElementsByTagName("*");
      for (int i = 0; i < views.getLength(); i++) {
        Element view = (Element) views.item(i);
        String id = view.getAttribute("android:id");
        if (id.isEmpty() || !isList(view.getTagName()) || !view.getAttribute("app:layoutManager").isEmpty()) {
          continue;
        }
        id = id.substring(id.indexOf('/') + 1);
        Set<String> names = bindingNames(layout, Pattern.compile("_(\\w)").matcher(id)
            .replaceAll(m -> m.group(1).toUpperCase()));
        Pattern named = Pattern.compile("R\\.id\\." + id + "\\b|\\.(?:" + String.join("|", names) + ")\\b");
        for (ViewLookups.Source s : naming.getOrDefault(layout, List.of())) {
          if (named.matcher(s.text).find() && fills.matcher(s.text).find()) {
            checked++;
            if (!arranges.matcher(s.text).find()) {
              failures.add(layout + " " + id + ": filled at " + s.name + ", no LayoutManager");
            }
          }
        }
      }
    }
    assertTrue("lists checked: " + checked, checked > 15);
    assertEquals(String.join("\n", failures), 0, failures.size());
  }

  private boolean isList(String tag) {
    try {
      return RecyclerView.class.isAssignableFrom(Class.forName(tag, false, getClass().getClassLoader()));
    } catch (ClassNotFoundException | LinkageError e) {
      return false;
    }
  }

  /** The binding field of the layout's view, with the other names its binding class gives it. */
  private static Set<String> bindingNames(String layout, String field) throws IOException {
    Set<String> names = new HashSet<>(Set.of(field));
    String binding = Pattern.compile("(?:^|_)(\\w)").matcher(layout).replaceAll(m -> m.group(1).toUpperCase())
        + "Binding.java";
    try (Stream<Path> files = Files.walk(sources())) {
      for (Path p : (Iterable<Path>) files.filter(f -> f.getFileName().toString().equals(binding))::iterator) {
        Matcher alias = Pattern.compile("this\\.(\\w+)\\s*=\\s*" + field + "\\s*;").matcher(Files.readString(p));
        while (alias.find()) {
          names.add(alias.group(1));
        }
      }
    }
    return names;
  }

  private static Method staticInflate(Class<?> binding, Class<?>... parameters) {
    return staticMethod(binding, "inflate", parameters);
  }

  private static Method staticMethod(Class<?> binding, String name, Class<?>... parameters) {
    try {
      Method m = binding.getMethod(name, parameters);
      return Modifier.isStatic(m.getModifiers()) ? m : null;
    } catch (NoSuchMethodException e) {
      return null;
    }
  }

  @Test
  public void everyIdOfTheRClassesNamesItsResource() throws Exception {
    Resources resources = RuntimeEnvironment.getApplication().getResources();
    List<String> failures = new ArrayList<>();
    int checked = 0;
    for (String rClass : classesIn("com/chat/[^/]+/R\\.java")) {
      for (Class<?> type : Class.forName(rClass).getDeclaredClasses()) {
        if (type.getSimpleName().equals("styleable")) {
          continue; // indices into attribute arrays, not resource ids
        }
        for (Field field : type.getDeclaredFields()) {
          if (!Modifier.isStatic(field.getModifiers()) || field.getType() != int.class) {
            continue;
          }
          int id = field.getInt(null);
          String expected = type.getSimpleName() + "/" + field.getName();
          String actual;
          try {
            actual = resources.getResourceName(id);
          } catch (Resources.NotFoundException e) {
            actual = "(none)";
          }
          // Resource names may hold dots where the R field has underscores.
          String entry = actual.substring(actual.indexOf(':') + 1).replace('.', '_');
          if (!entry.equals(expected)) {
            failures.add(rClass + "." + expected + " = 0x" + Integer.toHexString(id) + " -> " + actual);
          }
          checked++;
        }
      }
    }
    assertTrue("ids checked: " + checked, checked > 1000);
    assertEquals(failures.size() + " wrong:\n" + String.join("\n", failures.subList(0,
        Math.min(50, failures.size()))), 0, failures.size());
  }

  @Test
  public void theLauncherStartsWithItsManifestTheme() throws Exception {
    StandIn.pointApp();
    Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();

    ActivityInfo info = launcher.getPackageManager().getActivityInfo(
        new ComponentName(launcher, LauncherActivity.class), PackageManager.GET_META_DATA);
    assertEquals(R.style.AppLaunchTheme, info.getThemeResource());
    Method themeResId = ContextThemeWrapper.class.getMethod("getThemeResId");
    assertEquals(R.style.AppLaunchTheme, (int) (Integer) themeResId.invoke(launcher));

    // The theme resolves: the app's colour as colorPrimary (from AppTheme, its parent) and a
    // window background of its own.
    TypedValue value = new TypedValue();
    assertTrue(launcher.getTheme().resolveAttribute(androidx.appcompat.R.attr.colorPrimary, value, true));
    assertEquals(launcher.getColor(com.chat.base.R.color.app_theme_color), value.data);
    assertTrue(launcher.getTheme().resolveAttribute(android.R.attr.windowBackground, value, true));
    assertNotEquals(0, value.resourceId);
  }
}
