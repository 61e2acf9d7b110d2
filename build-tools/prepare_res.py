#!/usr/bin/env python3
"""Copies each unpacked AAR's res/ to <out>/res/<n> in the syntax aapt 1 reads, declares the ids the
resources refer to in <out>/res/ids, and lists the AAR packages that need an R class in <out>/packages.txt.
The support library's layouts that an AndroidX or Material layout of the same name would hide are renamed
sv7_<name>; with --support-r <out> <R sources> the support library's R.layout fields are then pointed at them."""
import os, re, shutil, sys
import xml.etree.ElementTree as ET

def support_r(out, rdir):
    renamed = open(os.path.join(out, "support-layouts.txt")).read().split()
    for root, _, files in os.walk(os.path.join(rdir, "android", "support")):
        if "R.java" in files:
            p = os.path.join(root, "R.java")
            text = open(p).read()
            values = dict(re.findall(r"int (sv7_\w+)=(0x[0-9a-f]+);", text))
            for name in renamed:
                text = re.sub(r"(int %s=)0x[0-9a-f]+;" % name, lambda m: m.group(1) + values["sv7_" + name] + ";", text)
            open(p, "w").write(text)

if sys.argv[1] == "--support-r":
    support_r(sys.argv[2], sys.argv[3])
    sys.exit(0)
aars, out = sys.argv[1], sys.argv[2]
ANDROID = "{http://schemas.android.com/apk/res/android}"
ET.register_namespace("android", ANDROID[1:-1])
dirs = []
for root, sub, files in os.walk(aars):
    if "AndroidManifest.xml" in files:
        dirs.append(root)
        sub[:] = []
# a library's resources override those of the libraries it builds on: Material before AndroidX
dirs.sort(key=lambda d: (0 if "/com/google/android/material/" in d + "/" else 1, d))

def api_level(folder):
    m = re.search(r"-v(\d+)(-|$)", folder)
    return int(m.group(1)) if m else 0

def is_support(d):
    return "/com/android/support/" in d + "/"

other_layouts = set()
for d in dirs:
    if not is_support(d) and os.path.isdir(os.path.join(d, "res", "layout")):
        other_layouts.update(f[:-4] for f in os.listdir(os.path.join(d, "res", "layout")))
renamed = sorted(set(f[:-4] for d in dirs if is_support(d) and os.path.isdir(os.path.join(d, "res", "layout"))
                     for f in os.listdir(os.path.join(d, "res", "layout"))) & other_layouts)
layout_ref = re.compile(r"@layout/(%s)\b" % "|".join(renamed)) if renamed else None

packages, ids, defined_attrs, n = [], set(), set(), 0
for d in dirs:
    rtxt = os.path.join(d, "R.txt")
    if os.path.exists(rtxt) and os.path.getsize(rtxt) > 0:
        packages.append(ET.parse(os.path.join(d, "AndroidManifest.xml")).getroot().get("package"))
    res = os.path.join(d, "res")
    if not os.path.isdir(res):
        continue
    n += 1
    dst = os.path.join(out, "res", str(n))
    macros, attrs_here = {}, set()
    for folder in sorted(os.listdir(res)):
        if api_level(folder) >= 30:
            continue  # attributes newer than aapt 1's framework
        for f in os.listdir(os.path.join(res, folder)):
            src = os.path.join(res, folder, f)
            target = os.path.join(dst, folder, f)
            if is_support(d) and folder.startswith("layout") and f[:-4] in renamed:
                target = os.path.join(dst, folder, "sv7_" + f)
            os.makedirs(os.path.dirname(target), exist_ok=True)
            if not f.endswith(".xml"):
                shutil.copy(src, target)
                continue
            text = open(src, encoding="utf-8").read()
            ids.update(re.findall(r'"@id/([A-Za-z0-9_.]+)"', text))
            if folder.startswith("values"):
                tree = ET.fromstring(text.encode("utf-8"))
                for m in list(tree.findall("macro")):
                    macros[m.get("name")] = (m.text or "").strip()
                    tree.remove(m)
                for e in tree.iter():
                    if e.tag == "id":
                        e.tag = "item"; e.set("type", "id")
                    elif e.tag == "dimen" and (e.text or "").strip().endswith("%"):
                        e.tag = "item"; e.set("type", "dimen"); e.set("format", "fraction")
                for parent in [tree] + tree.findall("declare-styleable"):
                    for a in parent.findall("attr"):
                        name = a.get("name")
                        if name == "android:lStar":
                            a.set("name", "android_lStar"); a.set("format", "float")
                        elif name.startswith("android:"):
                            a.attrib.pop("format", None)
                        elif name in defined_attrs and parent is tree:
                            parent.remove(a)  # defined by an earlier library
                        elif name in defined_attrs and (a.get("format") or len(a)):
                            a.attrib.pop("format", None)
                            for c in list(a):
                                a.remove(c)
                        elif a.get("format") or len(a):
                            attrs_here.add(name)
                text = ET.tostring(tree, encoding="unicode")
            text = re.sub(r'\s+android:lStar="[^"]*"', "", text)
            if is_support(d) and layout_ref:
                text = layout_ref.sub(r"@layout/sv7_\1", text)
            open(target, "w", encoding="utf-8").write(text)
    if macros:
        for root, _, files in os.walk(dst):
            for f in files:
                p = os.path.join(root, f)
                if p.endswith(".xml"):
                    t = open(p, encoding="utf-8").read()
                    t2 = re.sub(r"@macro/([A-Za-z0-9_]+)", lambda m: macros.get(m.group(1), m.group(0)), t)
                    if t2 != t:
                        open(p, "w", encoding="utf-8").write(t2)
    defined_attrs |= attrs_here

os.makedirs(os.path.join(out, "res", "ids", "values"), exist_ok=True)
with open(os.path.join(out, "res", "ids", "values", "ids.xml"), "w") as f:
    f.write("<resources>\n" + "".join(f'  <item type="id" name="{i}"/>\n' for i in sorted(ids)) + "</resources>\n")
with open(os.path.join(out, "support-layouts.txt"), "w") as f:
    f.write("\n".join(renamed) + "\n")
with open(os.path.join(out, "packages.txt"), "w") as f:
    f.write(":".join(sorted(set(packages))))
