#!/usr/bin/env python3
"""Writes the data-binding classes that the data-binding compiler would make (as aapt makes R): for every layout
a compiled DataBinderMapperImpl registers, <pkg>.<Name>Binding (package from the mapper's import) with one public
field per android:id of src/main/res/layout/<name>.xml. Arguments: the excluded-paths file, the output folder."""
import os, re, sys, xml.etree.ElementTree as ET

A = "{http://schemas.android.com/apk/res/android}"
VIEW_PKG = {"View": "android.view", "ViewGroup": "android.view", "ViewStub": "android.view",
            "SurfaceView": "android.view", "TextureView": "android.view", "WebView": "android.webkit"}

def camel(name, first):
    s = "".join(w[:1].upper() + w[1:] for w in name.split("_"))
    return s if first else s[:1].lower() + s[1:]

def view_type(tag):
    if "." in tag:
        return tag
    if tag in ("include", "merge", "fragment", "view"):
        return "android.view.View"
    return VIEW_PKG.get(tag, "android.widget") + "." + tag

def fields(layout):
    path = f"src/main/res/layout/{layout}.xml"
    out = {}
    if os.path.exists(path):
        for e in ET.parse(path).iter():
            vid = e.get(A + "id", "")
            if vid.startswith("@+id/") or vid.startswith("@id/"):
                out.setdefault(vid.split("/", 1)[1], view_type(e.tag))
    return out

def main(excluded_file, out):
    excluded = [l.strip() for l in open(excluded_file) if l.strip()]
    for root, _, files in os.walk("src/main/java"):
        for f in files:
            path = os.path.join(root, f)
            if f != "DataBinderMapperImpl.java" or any(e in path for e in excluded):
                continue
            src = open(path, encoding="utf-8").read()
            imports = {m.group(2): m.group(1) for m in re.finditer(r"^import ([\w.]+)\.(\w+Binding);", src, re.M)}
            for layout in sorted(set(re.findall(r"R\.layout\.(\w+)", src))):
                cls = camel(layout, True) + "Binding"
                pkg = imports[cls]
                fs = fields(layout)
                decl = "".join(f"  public final {t} {camel(i, False)};\n" for i, t in fs.items())
                init = "".join(f"    this.{camel(i, False)} = ({t}) root.findViewById(R.id.{i});\n" for i, t in fs.items())
                os.makedirs(os.path.join(out, pkg.replace(".", "/")), exist_ok=True)
                with open(os.path.join(out, pkg.replace(".", "/"), cls + ".java"), "w") as w:
                    w.write(f"""package {pkg};

import android.view.View;
import gg.op.lol.android.R;

/** Made by build-tools/gen_bindings.py from layout/{layout}.xml. */
public class {cls} extends androidx.databinding.ViewDataBinding {{
{decl}
  public {cls}(View root) {{
    super((Object) null, root, 0);
{init}  }}

  public {cls}(View[] roots) {{
    this(roots[0]);
  }}

  @Override protected boolean onFieldChange(int id, Object object, int fieldId) {{ return false; }}
  @Override public boolean setVariable(int id, Object value) {{ return false; }}
  @Override protected void executeBindings() {{ }}
  @Override public void invalidateAll() {{ }}
  @Override public boolean hasPendingBindings() {{ return false; }}
}}
""")

main(sys.argv[1], sys.argv[2])
