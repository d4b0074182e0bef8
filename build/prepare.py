#!/usr/bin/env python3
"""The build's step before compiling, run by Maven at initialize (see pom.xml).

1. Unpacks every AAR (listed in target/aars.txt) into target/aar/ and merges their classes.jar into target/aar-classes.jar, which
   pom.xml puts on the class paths: Maven puts no AAR on a class path.
2. Copies each AAR's res/ into target/aar-res/ in a form that Debian's aapt (v1) reads, then links
   src/main/res with them into org.me.edispatchesapp.R (and the R of every library package) and the
   resource package target/resources.ap_ that Robolectric loads through test_config.properties.
3. Copies src/main/java and stubs/ into target/sources/, less the files kept out in
   build/kept-out.txt and build/stay-out.txt; with the argument "true" (mvn -Dall) only those of stay-out.txt.
Arguments: the build folder (target/), then "true" or "false".
"""
import os
import re
import shutil
import subprocess
import sys
import tempfile
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.abspath(sys.argv[1])
AAR = os.path.join(TARGET, "aar")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
PACKAGE = "org.me.edispatchesapp"


def newest(paths):
    times = [os.path.getmtime(p) for p in paths if os.path.exists(p)]
    return max(times) if times else 0


def aars():
    return sorted(os.path.join(AAR, d) for d in os.listdir(AAR)) if os.path.isdir(AAR) else []


def unpack():
    wanted = {}
    for path in read(os.path.join(TARGET, "aars.txt")).split(os.pathsep):
        if path.strip():
            parts = path.strip().split(os.sep)
            wanted["%s.%s" % (parts[-4], parts[-1][:-len(".aar")])] = path.strip()
    for name in os.listdir(AAR) if os.path.isdir(AAR) else []:
        if name not in wanted:
            shutil.rmtree(os.path.join(AAR, name))
    for name, aar in sorted(wanted.items()):
        dest = os.path.join(AAR, name)
        if not os.path.isdir(dest) or os.path.getmtime(dest) < os.path.getmtime(aar):
            shutil.rmtree(dest, ignore_errors=True)
            with zipfile.ZipFile(aar) as z:
                z.extractall(dest)


def merge_classes():
    jars = []
    for aar in aars():
        jars += [os.path.join(aar, "classes.jar")] if os.path.exists(os.path.join(aar, "classes.jar")) else []
        libs = os.path.join(aar, "libs")
        jars += sorted(os.path.join(libs, j) for j in os.listdir(libs) if j.endswith(".jar")) if os.path.isdir(libs) else []
    out = os.path.join(TARGET, "aar-classes.jar")
    listed = out + ".list"
    if os.path.exists(out) and newest(jars) < os.path.getmtime(out) and os.path.exists(listed) and read(listed) == "\n".join(jars):
        return
    seen = set()
    with zipfile.ZipFile(out + ".tmp", "w", zipfile.ZIP_DEFLATED) as merged:
        for jar in jars:
            with zipfile.ZipFile(jar) as z:
                for entry in z.infolist():
                    # Kotlin finds top-level functions through META-INF/*.kotlin_module
                    if entry.is_dir() or entry.filename in seen or (entry.filename.startswith("META-INF/")
                                                                     and not entry.filename.endswith(".kotlin_module")):
                        continue
                    seen.add(entry.filename)
                    merged.writestr(entry, z.read(entry))
    os.replace(out + ".tmp", out)
    write(listed, "\n".join(jars))


def read(path):
    with open(path, encoding="utf-8") as f:
        return f.read()


def write(path, text):
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, "w", encoding="utf-8") as f:
        f.write(text)


def single_attrs(styleable):
    """Keeps one <attr> per name in a <declare-styleable> (the one with a format); android: attrs get no format."""
    kept = {}
    for m in re.finditer(r'<attr\b[^>]*?(?:/>|>.*?</attr>)', styleable, re.S):
        name = re.search(r'name="([^"]+)"', m.group(0)).group(1)
        if name not in kept or "format=" in m.group(0) or "<enum" in m.group(0) or "<flag" in m.group(0):
            kept[name] = m.group(0)
    body = []
    for name, attr in kept.items():
        if name.startswith("android:"):
            attr = re.sub(r'\s+format="[^"]*"', "", attr)
        body.append(attr)
    head = re.match(r'<declare-styleable\b[^>]*>', styleable).group(0)
    return head + "".join(body) + "</declare-styleable>"


def orphan_parent(style, styles):
    """A style whose dotted name implies a parent that no library defines gets no parent (aapt2 allows it)."""
    name = re.search(r'name="([^"]+)"', style).group(1)
    if "parent=" in style or "." not in name or name.rsplit(".", 1)[0] in styles:
        return style
    return style.replace('name="%s"' % name, 'name="%s" parent=""' % name, 1)


def aapt_v1_res(src, dest, styles):
    """Writes a copy of an AAR's res/ that aapt v1 reads (resources are written for aapt2)."""
    macros = {}
    files = []
    for folder in sorted(os.listdir(src)):
        version = re.search(r'-v(\d+)(?:-|$)', folder)
        if version and int(version.group(1)) >= 31:
            continue
        for name in sorted(os.listdir(os.path.join(src, folder))):
            files.append((folder, name))
            if folder.startswith("values") and name.endswith(".xml"):
                for m in re.finditer(r'<macro name="([^"]+)">(.*?)</macro>', read(os.path.join(src, folder, name)), re.S):
                    macros[m.group(1)] = m.group(2).strip()
    for folder, name in files:
        path = os.path.join(src, folder, name)
        out = os.path.join(dest, folder, name)
        if not name.endswith(".xml"):
            os.makedirs(os.path.dirname(out), exist_ok=True)
            shutil.copyfile(path, out)
            continue
        text = re.sub(r'<!--.*?-->', "", read(path), flags=re.S)
        text = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros[m.group(1)], text)
        text = re.sub(r'\s*<macro name="[^"]+">.*?</macro>', "", text, flags=re.S)
        text = re.sub(r'\s*<item name="android:lStar">[^<]*</item>', "", text)
        text = re.sub(r'\s*<attr name="android:lStar"\s*/>', "", text)
        text = re.sub(r'\s+android:lStar="[^"]*"', "", text)
        if folder.startswith("values"):
            text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>',
                          r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
            text = re.sub(r'<declare-styleable\b.*?</declare-styleable>', lambda m: single_attrs(m.group(0)), text, flags=re.S)
            text = re.sub(r'<style\b[^>]*>', lambda m: orphan_parent(m.group(0), styles), text)
        if folder.startswith("layout"):
            text = text.replace('"@id/', '"@+id/')
        write(out, text)


def reads_own_r(aar, package):
    classes = os.path.join(aar, "classes.jar")
    if not os.path.exists(classes):
        return False
    needle = (package.replace(".", "/") + "/R$").encode()
    with zipfile.ZipFile(classes) as z:
        return any(needle in z.read(n) for n in z.namelist() if n.endswith(".class"))


def library_resources():
    """Returns the prepared res folders of the AARs and the packages whose R they read."""
    folders, packages, styles = [], [], set()
    for aar in aars():
        for folder, _, names in os.walk(os.path.join(aar, "res")):
            for n in names:
                if os.path.basename(folder).startswith("values") and n.endswith(".xml"):
                    styles.update(re.findall(r'<style\s+name="([^"]+)"', read(os.path.join(folder, n))))
    for aar in aars():
        res = os.path.join(aar, "res")
        manifest = os.path.join(aar, "AndroidManifest.xml")
        rtxt = os.path.join(aar, "R.txt")
        if os.path.exists(manifest) and os.path.exists(rtxt) and os.path.getsize(rtxt) > 0:
            package = re.search(r'package="([^"]+)"', read(manifest)).group(1)
            if package not in [p for p, _ in packages] and reads_own_r(aar, package):
                packages.append((package, rtxt))
        if not os.path.isdir(res) or not os.listdir(res):
            continue
        dest = os.path.join(TARGET, "aar-res", os.path.basename(aar))
        stamp = dest + ".prepared"
        if not os.path.exists(stamp) or os.path.getmtime(stamp) < os.path.getmtime(res):
            shutil.rmtree(dest, ignore_errors=True)
            aapt_v1_res(res, dest, styles)
            write(stamp, "")
        folders.append(dest)
    return folders, packages


def sync(src_dir, dest_dir, files):
    """Makes dest_dir hold exactly these files of src_dir, copying only what changed."""
    wanted = set(files)
    for folder, _, names in os.walk(dest_dir):
        for name in names:
            rel = os.path.relpath(os.path.join(folder, name), dest_dir)
            if rel not in wanted:
                os.remove(os.path.join(folder, name))
    for rel in files:
        src, dest = os.path.join(src_dir, rel), os.path.join(dest_dir, rel)
        if not os.path.exists(dest) or os.path.getmtime(dest) != os.path.getmtime(src) or os.path.getsize(dest) != os.path.getsize(src):
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            shutil.copy2(src, dest)


def app_resources():
    """Copies src/main/res for aapt v1, which knows no navigation type: res/navigation goes into res/xml
    and @navigation/ becomes @xml/. Returns the copy and the names of the graphs, which R gets back as
    R.navigation."""
    src = os.path.join(ROOT, "src", "main", "res")
    dest = os.path.join(TARGET, "app-res")
    shutil.rmtree(dest, ignore_errors=True)
    graphs = []
    for folder in sorted(os.listdir(src)) if os.path.isdir(src) else []:
        target = re.sub(r'^navigation', "xml", folder)
        for name in sorted(os.listdir(os.path.join(src, folder))):
            path, out = os.path.join(src, folder, name), os.path.join(dest, target, name)
            if folder.startswith("navigation"):
                graphs.append(name.rsplit(".", 1)[0])
            if name.endswith(".xml"):
                write(out, read(path).replace("@navigation/", "@xml/"))
            else:
                os.makedirs(os.path.dirname(out), exist_ok=True)
                shutil.copyfile(path, out)
    return dest, graphs


def slim_r(r_dir, packages, graphs):
    """Rewrites each R that aapt wrote whole: the app's without comments, each library's with only its own
    resources (the names in its R.txt), as aapt2 would. The app's gets R.navigation back."""
    fields = {}
    app_r = os.path.join(r_dir, *PACKAGE.split("."), "R.java")
    kind = None
    for m in re.finditer(r'public static final class (\w+) \{|public static final int(\[\])? (\w+)\s*=\s*([^;]*);', read(app_r)):
        if m.group(1):
            kind = m.group(1)
        else:
            fields.setdefault(kind, {})[m.group(3)] = "public static final int%s %s = %s;" % (
                m.group(2) or "", m.group(3), re.sub(r'\s+', " ", m.group(4)).strip())

    def r_class(package, names):
        body = ["package %s;\n\npublic final class R {" % package]
        for kind in sorted(names):
            body.append("    public static final class %s {" % kind)
            for n in sorted(names[kind]):
                if n in fields.get(kind, {}):
                    body.append("        " + fields[kind][n])
                elif kind == "styleable" and n.replace("_android_", "_") in fields[kind]:
                    # an android: attr that aapt v1 does not know (android:lStar): its index reads the
                    # library's own attr of that name, so the library code finds no value, as before API 31
                    body.append("        public static final int %s = %s;" % (n, fields[kind][n.replace("_android_", "_")].split(" = ")[1][:-1]))
            body.append("    }")
        return "\n".join(body) + "\n}\n"

    for graph in graphs:
        fields.setdefault("navigation", {})[graph] = fields["xml"][graph]
    write(app_r, r_class(PACKAGE, {k: list(v) for k, v in fields.items()}))
    for package, rtxt in packages:
        names = {}
        for line in read(rtxt).splitlines():
            parts = line.split()
            if len(parts) >= 3:
                names.setdefault(parts[1], []).append(parts[2])
        write(os.path.join(r_dir, *package.split("."), "R.java"), r_class(package, names))


def link(folders, packages):
    manifest = os.path.join(ROOT, "src", "main", "AndroidManifest.xml")
    app_res, graphs = app_resources()
    apk = os.path.join(TARGET, "resources.ap_")
    with tempfile.TemporaryDirectory() as r_dir:
        command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", manifest, "-I", FRAMEWORK,
                   "-J", r_dir, "-F", apk] + (["-S", app_res] if os.path.isdir(app_res) else [])
        for folder in folders:
            command += ["-S", folder]
        extra = [p for p, _ in packages if p != PACKAGE]
        if extra:
            command += ["--extra-packages", ":".join(extra)]
        assets = os.path.join(ROOT, "src", "main", "assets")
        if os.path.isdir(assets):
            command += ["-A", assets]
        result = subprocess.run(command, capture_output=True, text=True)
        if result.returncode != 0:
            sys.stderr.write(result.stdout + result.stderr)
            sys.exit("aapt failed")
        slim_r(r_dir, packages, graphs)
        files = [os.path.relpath(os.path.join(d, n), r_dir) for d, _, ns in os.walk(r_dir) for n in ns]
        sync(r_dir, os.path.join(TARGET, "generated-sources", "r"), files)
    config = os.path.join(TARGET, "test-classes", "com", "android", "tools", "test_config.properties")
    write(config, "android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_merged_assets=%s\nandroid_custom_package=%s\n"
          % (apk, manifest, os.path.join(ROOT, "src", "main", "assets"), PACKAGE))


def sources(everything):
    kept_out = set()
    for listed in ("stay-out.txt",) if everything else ("stay-out.txt", "kept-out.txt"):
        for line in read(os.path.join(ROOT, "build", listed)).splitlines():
            if line.strip() and not line.startswith("#"):
                kept_out.add(line.split()[0])
    for root, name in ((os.path.join(ROOT, "src", "main", "java"), "java"), (os.path.join(ROOT, "stubs"), "stubs")):
        files = []
        for folder, _, names in os.walk(root):
            for n in names:
                if n.endswith((".java", ".kt")):
                    rel = os.path.relpath(os.path.join(folder, n), root)
                    if os.path.relpath(os.path.join(root, rel), ROOT) not in kept_out:
                        files.append(rel)
        sync(root, os.path.join(TARGET, "sources", name), files)


def main():
    unpack()
    merge_classes()
    folders, packages = library_resources()
    link(folders, packages)
    sources(sys.argv[2] == "true")


if __name__ == "__main__":
    main()
