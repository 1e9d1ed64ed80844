"""Writes src/main/res from the code: run `python3 app/res-tools/resgen/gen_all.py` from the
project root. Values (strings, colours, ids, attrs/styleables, styles), placeholder drawables,
mipmaps, anims, xml, fonts, raw; one layout per *Binding class (views and ids from its bind() or
its *BindingImpl) and per layout the code inflates by R.layout (ids from the R.id uses near it).
Overwrites the files it writes; res/navigation, res/values/strings_brvah.xml and
res/layout/brvah_quick_view_load_more.xml are written by hand and left alone."""
import gen_misc      # noqa: F401  (also runs gen_values)
import gen_layouts2  # noqa: F401  (also runs gen_layouts)
import gen_rest      # noqa: F401  (placeholders for the R entries nothing else provides)
import check_cov     # noqa: F401  (prints used R entries that still have no resource)
