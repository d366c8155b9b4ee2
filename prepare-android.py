#!/usr/bin/env python3
"""Build step (Maven's generate-sources): makes what the Android Gradle plugin would.

- Takes the classes out of the AndroidX/Material AARs (copied by the dependency plugin to <build>/aars/main and
  <build>/aars/test) into <build>/classes and <build>/test-classes, so javac and the tests see them.
- Copies each AAR's res/ and rewrites the four constructs that Debian's aapt (v1) rejects.
- Runs aapt over src/main/AndroidManifest.xml, src/main/res and the libraries' res against the framework-res.apk it is
  given: com.belvoto.R and the libraries' R classes go to <build>/generated-sources/r, the resources to
  <build>/resources.ap_.
- Writes com/android/tools/test_config.properties, through which Robolectric finds the manifest and resources.

Usage: prepare-android.py <build dir> <framework-res.apk>
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

ROOT = os.path.dirname(os.path.abspath(__file__))
BUILD = os.path.abspath(sys.argv[1])
FRAMEWORK = sys.argv[2]
MANIFEST = os.path.join(ROOT, "src", "main", "AndroidManifest.xml")
APP_RES = os.path.join(ROOT, "src", "main", "res")
LIBS = os.path.join(BUILD, "aar")
# aapt v1 takes the leftmost -S first: a library that overrides another's resources comes before it.
FIRST = ["material", "appcompat"]


def unpack_classes(aar_dir, classes_dir):
    """Unzips each AAR's classes.jar (and libs/*.jar) into classes_dir; returns the unpacked AARs by name."""
    unpacked = {}
    if not os.path.isdir(aar_dir):
        return unpacked
    for name in sorted(os.listdir(aar_dir)):
        if not name.endswith(".aar"):
            continue
        lib = os.path.join(LIBS, name[:-4])
        if not os.path.isdir(lib):
            with zipfile.ZipFile(os.path.join(aar_dir, name)) as aar:
                aar.extractall(lib)
        jars = [os.path.join(lib, "classes.jar")]
        libs_dir = os.path.join(lib, "libs")
        if os.path.isdir(libs_dir):
            jars += [os.path.join(libs_dir, j) for j in os.listdir(libs_dir) if j.endswith(".jar")]
        for jar in jars:
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    z.extractall(classes_dir, [n for n in z.namelist() if not n.startswith("META-INF/")])
        unpacked[name[:-4]] = lib
    return unpacked


def fix_values(text, defined_ids):
    """Rewrites a values file so that aapt v1 accepts it."""
    # <id name="x"/> is newer syntax for an id item.
    text = re.sub(r"<id\s+name=", '<item type="id" name=', text)
    text = re.sub(r'(<item type="id" name="[^"]*")\s*/>', r"\1 />", text)

    # Within one declare-styleable: the same attr twice, and a framework attr given a format again.
    def styleable(match):
        seen = set()
        out = []
        for attr in re.finditer(r"<attr\b[^>]*?(?:/>|>.*?</attr>)|[^<]+|<[^>]*>", match.group(2), re.S):
            chunk = attr.group(0)
            name = re.match(r'<attr\b[^>]*\bname="([^"]+)"', chunk)
            if name:
                if name.group(1) in seen:
                    continue
                seen.add(name.group(1))
                if name.group(1).startswith("android:"):
                    chunk = re.sub(r'\s+format="[^"]*"', "", chunk)
            out.append(chunk)
        return match.group(1) + "".join(out) + match.group(3)

    text = re.sub(r"(<declare-styleable\b[^>]*>)(.*?)(</declare-styleable>)", styleable, text, flags=re.S)
    defined_ids.update(re.findall(r'<item\s+type="id"\s+name="([^"]+)"', text))
    return text


def copy_res(name, lib, out):
    """Copies lib/res to out with aapt v1's objections fixed; returns the ids the layouts use before defining."""
    src = os.path.join(lib, "res")
    if not os.path.isdir(src):
        return None
    if os.path.isdir(out):
        shutil.rmtree(out)
    shutil.copytree(src, out)
    defined, plus, used = set(), set(), set()
    for folder, _, files in os.walk(out):
        for f in files:
            path = os.path.join(folder, f)
            if not f.endswith(".xml"):
                continue
            with open(path, encoding="utf-8") as fh:
                text = fh.read()
            if os.path.basename(folder).startswith("values"):
                fixed = fix_values(text, defined)
                if fixed != text:
                    with open(path, "w", encoding="utf-8") as fh:
                        fh.write(fixed)
            plus.update(re.findall(r'"@\+id/([A-Za-z0-9_]+)"', text))
            used.update(re.findall(r'"@id/([A-Za-z0-9_]+)"', text))
    # An @id/x used before the @+id/x that defines it: declare those ids in a values file.
    missing = sorted(used - defined)
    if missing:
        os.makedirs(os.path.join(out, "values"), exist_ok=True)
        with open(os.path.join(out, "values", "aapt_ids.xml"), "w", encoding="utf-8") as fh:
            fh.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
            fh.writelines('    <item type="id" name="%s" />\n' % i for i in missing)
            fh.write("</resources>\n")
    return out


def package_of(lib):
    with open(os.path.join(lib, "AndroidManifest.xml"), encoding="utf-8") as fh:
        return re.search(r'package="([^"]+)"', fh.read()).group(1)


def main():
    os.makedirs(LIBS, exist_ok=True)
    libs = unpack_classes(os.path.join(BUILD, "aars", "main"), os.path.join(BUILD, "classes"))
    unpack_classes(os.path.join(BUILD, "aars", "test"), os.path.join(BUILD, "test-classes"))

    def order(name):
        base = re.sub(r"-[0-9][^-]*$", "", name)
        return (FIRST.index(base) if base in FIRST else len(FIRST), name)

    res_dirs, packages = [APP_RES], []
    for name in sorted(libs, key=order):
        res = copy_res(name, libs[name], os.path.join(BUILD, "aar-res", name))
        packages.append(package_of(libs[name]))
        if res:
            res_dirs.append(res)

    gen = os.path.join(BUILD, "generated-sources", "r")
    if os.path.isdir(gen):
        shutil.rmtree(gen)
    os.makedirs(gen)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", MANIFEST, "-I", FRAMEWORK, "-J", gen,
           "-F", os.path.join(BUILD, "resources.ap_"), "--extra-packages", ":".join(sorted(set(packages)))]
    for res in res_dirs:
        cmd += ["-S", res]
    subprocess.run(cmd, check=True)

    config = os.path.join(BUILD, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w", encoding="utf-8") as fh:
        fh.write("android_merged_manifest=%s\n" % MANIFEST)
        fh.write("android_resource_apk=%s\n" % os.path.join(BUILD, "resources.ap_"))
        fh.write("android_custom_package=com.belvoto\n")


if __name__ == "__main__":
    main()
