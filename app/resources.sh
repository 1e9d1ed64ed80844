#!/usr/bin/env bash
# Resource step of the app build, run by Maven from app/:
#   bash resources.sh [AAPT2_JAR] [ANDROID_ALL_14_JAR]
# Compiles ../src/main/res and every unpacked AAR's res (../aars/target/aar/*/res) with aapt2, links
# them against the API 34 framework (android-all 14) with the ids of the first commit's R.java files
# kept (--stable-ids), and writes:
#   target/generated-sources/r    R classes for the AAR packages, cn.weldalia.www.shapeview and
#                                 com.chad.brvah (packages with their own R.java in src/main/java
#                                 keep theirs: the generated copies are deleted)
#   target/resources.ap_          the resource APK (resources.arsc + compiled res + manifest +
#                                 ../src/main/assets)
#   target/test-resources/com/android/tools/test_config.properties   for Robolectric
# aapt2 is an x86-64 binary: on other machines it runs through qemu-x86_64 (apt: qemu-user,
# libc6:amd64, libgcc-s1:amd64).
set -euo pipefail

APP=$(pwd)
ROOT=$(cd .. && pwd)
T=$APP/target
W=$T/aapt2-work
M2=${MAVEN_REPO_LOCAL:-$HOME/.m2/repository}
AAPT2_JAR=${1:-$M2/com/android/tools/build/aapt2/8.7.2-12006047/aapt2-8.7.2-12006047-linux.jar}
ANDROID_JAR=${2:-$M2/org/robolectric/android-all/14-robolectric-10818077/android-all-14-robolectric-10818077.jar}
RES=$ROOT/src/main/res
MANIFEST=$ROOT/src/main/AndroidManifest.xml
ASSETS=$ROOT/src/main/assets
AARS=$ROOT/aars/target/aar
GEN=$T/generated-sources/r
APK=$T/resources.ap_
PROPS=$T/test-resources/com/android/tools/test_config.properties

[ -f "$AAPT2_JAR" ] || mvn -q dependency:get -Dartifact=com.android.tools.build:aapt2:8.7.2-12006047:jar:linux
[ -f "$ANDROID_JAR" ] || mvn -q dependency:get -Dartifact=org.robolectric:android-all:14-robolectric-10818077
mkdir -p "$W/aar" "$W/bin"

# aapt2 binary, unpacked once per jar.
if [ ! -x "$W/bin/aapt2" ] || [ "$AAPT2_JAR" -nt "$W/bin/aapt2" ]; then
  unzip -o -q "$AAPT2_JAR" aapt2 -d "$W/bin"
  chmod +x "$W/bin/aapt2"
  touch "$W/bin/aapt2"
fi
if [ "$(uname -m)" = x86_64 ]; then
  aapt2() { "$W/bin/aapt2" "$@"; }
else
  aapt2() { qemu-x86_64 -L / "$W/bin/aapt2" "$@"; }
fi

# Stable ids from the first commit's R.java files (all modules share one id space).
java "$APP/res-tools/StableIds.java" "$ROOT/src/main/java" com.chat.app "$W/stable-ids.txt"

# A res dir's key: a checksum of its files' names and contents (the AARs may be unpacked afresh
# by each build, so modification times say nothing).
res_key() { (cd "$1" && find . -type f -print0 | sort -z | xargs -0 md5sum | md5sum | cut -d' ' -f1); }

# Compile each AAR's res into its own flat zip, only when that res dir has changed.
# Libraries are overlaid in name order, the app's res last, so the app wins.
OVERLAYS=()
PKGS=()
for d in "$AARS"/*/; do
  name=$(basename "$d")
  [ -f "$d/AndroidManifest.xml" ] || continue
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | sed 's/package="//;s/"//' || true)
  [ -n "$pkg" ] && PKGS+=("$pkg")
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  zip=$W/aar/$name.zip
  key=$(res_key "$d/res")
  if [ ! -f "$zip" ] || [ "$(cat "$zip.key" 2>/dev/null)" != "$key" ]; then
    rm -f "$zip"
    aapt2 compile --dir "$d/res" -o "$zip"
    echo "$key" > "$zip.key"
  fi
  OVERLAYS+=(-R "$zip")
done

# The app's own res.
APPZIP=$W/app.zip
key=$(res_key "$RES")
if [ ! -f "$APPZIP" ] || [ "$(cat "$APPZIP.key" 2>/dev/null)" != "$key" ]; then
  rm -f "$APPZIP"
  aapt2 compile --dir "$RES" -o "$APPZIP"
  echo "$key" > "$APPZIP.key"
fi
OVERLAYS+=(-R "$APPZIP")

# Packages that get generated R classes: the AARs', plus two whose R is missing in src/main/java.
PKGS+=(cn.weldalia.www.shapeview com.chad.brvah)
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)

# Link only when an input changed since the last link.
LINKKEY=$( { cat "$W"/aar/*.key "$APPZIP.key" "$MANIFEST" "$W/stable-ids.txt"; echo "$EXTRA"; res_key "$ASSETS"; } | md5sum | cut -d' ' -f1)
if [ -f "$APK" ] && [ -d "$GEN" ] && [ -f "$PROPS" ] && [ "$(cat "$W/link.key" 2>/dev/null)" = "$LINKKEY" ]; then
  echo "resources: up to date ($APK)"
  exit 0
fi
rm -rf "$GEN" "$APK" "$W/link.key"
mkdir -p "$GEN"
aapt2 link -o "$APK" \
  -I "$ANDROID_JAR" \
  --manifest "$MANIFEST" \
  -A "$ASSETS" \
  --min-sdk-version 21 --target-sdk-version 34 \
  --auto-add-overlay \
  --no-version-vectors \
  --stable-ids "$W/stable-ids.txt" \
  --java "$GEN" \
  --extra-packages "$EXTRA" \
  --output-text-symbols "$W/R.txt" \
  "${OVERLAYS[@]}"

# The ids the link gave must be the R.java ids.
java "$APP/res-tools/StableIds.java" "$ROOT/src/main/java" com.chat.app "$W/stable-ids.txt" \
  check "$GEN/com/chat/app/R.java"

# Packages with their own R.java in src/main/java keep it: drop the generated copy.
while IFS= read -r r; do
  pkg=$(sed -n 's/^[[:space:]]*package[[:space:]]\+\([A-Za-z0-9_.]*\).*/\1/p' "$r" | head -1)
  rm -f "$GEN/${pkg//.//}/R.java"
done < <(find "$ROOT/src/main/java" -name R.java)
find "$GEN" -type d -empty -delete

mkdir -p "$(dirname "$PROPS")"
cat > "$PROPS" <<PROPS_END
android_resource_apk=$APK
android_merged_manifest=$MANIFEST
android_custom_package=com.chat.app
PROPS_END
echo "$LINKKEY" > "$W/link.key"
echo "resources: $APK, R classes in $GEN"
