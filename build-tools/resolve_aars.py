#!/usr/bin/env python3
"""Resolves the AAR roots in build-tools/aar-roots.txt the way Gradle would (highest version wins,
strict ranges read as plain versions, Kotlin-multiplatform umbrellas aligned to their -android/-jvm part)
and writes the flat dependency list between the aar-deps markers of pom.xml. Run by hand after editing
the roots; POMs are fetched with Maven itself."""
import os, re, subprocess, sys, tempfile, xml.etree.ElementTree as ET

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
M2 = os.path.expanduser("~/.m2/repository")
NS = "{http://maven.apache.org/POM/4.0.0}"

def vkey(v):
    parts = re.split(r"[.\-]", v)
    key = []
    for p in parts:
        if p.isdigit():
            key.append((2, int(p), ""))
        else:
            rank = {"alpha": 0, "beta": 0, "rc": 1}.get(re.sub(r"\d+", "", p.lower()), 0)
            num = re.sub(r"\D", "", p)
            key.append((rank - 1, int(num) if num else 0, p))
    return key + [(1, 0, "")]

def pom_path(g, a, v):
    return os.path.join(M2, g.replace(".", "/"), a, v, f"{a}-{v}.pom")

def fetch(coords):
    missing = [c for c in coords if not os.path.exists(pom_path(*c))]
    if not missing:
        return
    deps = "".join(f"<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>"
                   f"<type>pom</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId>"
                   f"</exclusion></exclusions></dependency>" for g, a, v in missing)
    with tempfile.TemporaryDirectory() as d:
        with open(os.path.join(d, "pom.xml"), "w") as f:
            f.write('<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>'
                    f'<groupId>tmp</groupId><artifactId>tmp</artifactId><version>1</version><dependencies>{deps}'
                    '</dependencies></project>')
        subprocess.run(["mvn", "-B", "-q", "-f", os.path.join(d, "pom.xml"), "dependency:resolve"], check=False)

def read_pom(g, a, v, seen=None):
    tree = ET.parse(pom_path(g, a, v)).getroot()
    props, managed = {}, {}
    parent = tree.find(NS + "parent")
    if parent is not None:
        pg, pa, pv = (parent.find(NS + t).text for t in ("groupId", "artifactId", "version"))
        fetch([(pg, pa, pv)])
        pprops, _, _, pmanaged = read_pom(pg, pa, pv)
        props.update(pprops); managed.update(pmanaged)
        props["project.parent.version"] = pv
    props.update({"project.version": v, "project.groupId": g, "version": v})
    for p in tree.find(NS + "properties") or []:
        props[p.tag.replace(NS, "")] = (p.text or "").strip()
    def sub(s):
        for _ in range(5):
            s = re.sub(r"\$\{([^}]+)\}", lambda m: props.get(m.group(1), m.group(0)), s)
        return s
    for d in tree.findall(f"{NS}dependencyManagement/{NS}dependencies/{NS}dependency"):
        if d.findtext(NS + "version"):
            managed[(sub(d.findtext(NS + "groupId")), sub(d.findtext(NS + "artifactId")))] = sub(d.findtext(NS + "version"))
    packaging = (tree.findtext(NS + "packaging") or "jar").strip()
    deps = []
    for d in tree.findall(f"{NS}dependencies/{NS}dependency"):
        scope = (d.findtext(NS + "scope") or "compile").strip()
        if scope not in ("compile", "runtime") or (d.findtext(NS + "optional") or "").strip() == "true":
            continue
        ver = d.findtext(NS + "version") or managed.get((sub(d.findtext(NS + "groupId")), sub(d.findtext(NS + "artifactId"))))
        if ver is None:
            continue
        ver = sub(ver.strip()).strip("[]()").split(",")[0]
        deps.append((sub(d.findtext(NS + "groupId").strip()), sub(d.findtext(NS + "artifactId").strip()), ver))
    return props, packaging, deps, managed

def main():
    roots, forced, dropped = [], {}, set()
    for line in open(os.path.join(ROOT, "build-tools", "aar-roots.txt")):
        line = line.split("#")[0].split()
        if not line:
            continue
        if line[0] == "force":
            g, a, v = line[1].split(":"); forced[(g, a)] = v
        elif line[0] == "drop":
            dropped.add(tuple(line[1].split(":")))
        else:
            roots.append(tuple(line[0].split(":")))
    best = {}
    while True:
        changed, info, frontier, visited = False, {}, [r for r in roots], set()
        while frontier:
            fetch([(g, a, forced.get((g, a), v)) for g, a, v in frontier if (g, a) not in dropped])
            nxt = []
            for g, a, v in frontier:
                if (g, a) in dropped:
                    continue
                v = forced.get((g, a), v)
                if (g, a) not in best or vkey(v) > vkey(best[(g, a)]):
                    best[(g, a)] = v; changed = True
                v = best[(g, a)]
                if (g, a, v) in visited:
                    continue
                visited.add((g, a, v))
                fetch([(g, a, v)])
                _, packaging, deps, _ = read_pom(g, a, v)
                info[(g, a)] = (packaging, deps)
                nxt += deps
            frontier = nxt
        if not changed:
            break
    out = []
    for (g, a), v in sorted(best.items()):
        if (g, a) in dropped or (g, a) not in info:
            continue
        packaging, deps = info[(g, a)]
        if any(dg == g and da in (a + "-android", a + "-jvm") for dg, da, _ in deps) and packaging != "aar":
            continue  # multiplatform umbrella: its -android/-jvm part is listed
        if (g, a + "-jvm") in best or (g, a + "-android") in best:
            continue  # old single-platform release of an umbrella
        typ = "aar" if packaging == "aar" else "jar"
        out.append(f"    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>"
                   + (f"<type>aar</type>" if typ == "aar" else "")
                   + "<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>")
    pom = os.path.join(ROOT, "pom.xml")
    text = open(pom).read()
    text = re.sub(r"(<!-- aar-deps:begin -->\n).*?(\s*<!-- aar-deps:end -->)",
                  lambda m: m.group(1) + "\n".join(out) + m.group(2), text, flags=re.S)
    open(pom, "w").write(text)
    print(f"{len(out)} dependencies written")

main()
