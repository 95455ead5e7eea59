#!/usr/bin/env python3
"""Readies what Maven can't do for an Android app, before Maven resolves: every AAR of the dependency tree gets
its classes.jar installed under its own coordinates as a jar, and Debian's aapt compiles the manifest and the
resources of the app and of every AAR into R.java and a resource APK, which Robolectric reads."""
import re, subprocess, zipfile
from pathlib import Path

ROOT = Path(__file__).resolve().parent.parent
T = ROOT / "target"
REPO = Path.home() / ".m2/repository"
DEP = "org.apache.maven.plugins:maven-dependency-plugin:3.6.1:"


def mvn(cwd, *args):
    subprocess.run(["mvn", "-B", "-q", *args], cwd=cwd, check=True)


def path(g, a, v, ext):
    return REPO / g.replace(".", "/") / a / v / f"{a}-{v}.{ext}"


T.mkdir(exist_ok=True)
mvn(ROOT, DEP + "tree", f"-DoutputFile={T}/tree.txt")
coords = set(re.findall(r"([\w.-]+):([\w.-]+):jar:([\w.-]+):\w+", (T / "tree.txt").read_text()))
aars = sorted(c for c in coords if "<packaging>aar</packaging>" in path(*c, "pom").read_text())
missing = [c for c in aars if not path(*c, "aar").exists()]
if missing:
    (T / "aars").mkdir(exist_ok=True)
    deps = "".join(f"<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version><type>aar</type>"
                   "<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>"
                   for g, a, v in missing)
    (T / "aars/pom.xml").write_text("<project><modelVersion>4.0.0</modelVersion><groupId>local</groupId><artifactId>aars</artifactId>"
                                   f"<version>1</version><dependencies>{deps}</dependencies></project>")
    mvn(T / "aars", DEP + "resolve")

res, packages, newest = [], [], {}
for g, a, v in aars:
    with zipfile.ZipFile(path(g, a, v, "aar")) as aar:
        path(g, a, v, "jar").write_bytes(aar.read("classes.jar"))
    newest[g, a] = max(newest.get((g, a), v), v, key=lambda s: [int(n) if n.isdigit() else -1 for n in re.split(r"\D+", s)])
for (g, a), v in sorted(newest.items()):
    out = T / "aars" / f"{a}-{v}"
    with zipfile.ZipFile(path(g, a, v, "aar")) as aar:
        aar.extractall(out, [n for n in aar.namelist() if n.startswith("res/") or n == "AndroidManifest.xml"])
    for xml in out.glob("res/*/*.xml"):  # aapt 1 takes no <id> tag, format on an android: attr, or id used before it is made
        text = xml.read_text()
        text = re.sub(r'<attr format="\w+" name="android:', '<attr name="android:', text.replace("<id ", '<item type="id" '))
        xml.write_text(text if "/values" in str(xml) else text.replace('"@id/', '"@+id/'))
    packages.append(re.search(r'package="([^"]+)"', (out / "AndroidManifest.xml").read_text()).group(1))
    if (out / "res").is_dir():
        res += ["-S", str(out / "res")]

(T / "generated-sources/r").mkdir(parents=True, exist_ok=True)
config = T / "android/com/android/tools"
config.mkdir(parents=True, exist_ok=True)
subprocess.run(["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", str(ROOT / "src/main/AndroidManifest.xml"),
                "-I", "/usr/share/android-framework-res/framework-res.apk", "-J", str(T / "generated-sources/r"),
                "-F", str(T / "android/resources.ap_"), "--extra-packages", ":".join(sorted(set(packages))),
                "-S", str(ROOT / "src/main/res"), *res], check=True)
(config / "test_config.properties").write_text(
    f"android_resource_apk={T}/android/resources.ap_\nandroid_merged_manifest={ROOT}/src/main/AndroidManifest.xml\n"
    "android_custom_package=com.evrolio.zjzcamera\n")
