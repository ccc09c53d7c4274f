#!/usr/bin/env bash
# Does for the Maven build what the Android Gradle plugin would: gathers the sources to compile, puts the
# classes of every AAR on the class path, links the resources with aapt2 into R classes and a resource APK,
# and tells Robolectric where they are. Maven runs it from the project root (antrun, generate-sources).
set -euo pipefail
T=target
AAPT2=${AAPT2:-aapt2}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
APP_PACKAGE=com.pelvonor.chat
# packages that have an R class of their own in the app's sources
OWN_R_PACKAGES=com.pelvonor.chat.refactor:com.peldanex.wtbeautylibrary

# 1. The sources to build: src/main/java less the files listed in sources-not-built.txt, and stubs/java.
rm -rf "$T/app-src"
mkdir -p "$T/app-src"
grep -v -e '^#' -e '^$' sources-not-built.txt | sed 's|^src/main/java/||' | sort > "$T/not-built.txt" || true
(cd src/main/java && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||' | sort) \
  | comm -23 - "$T/not-built.txt" > "$T/built.txt"
(cd src/main/java && xargs -a "../../../$T/built.txt" cp --parents -t "../../../$T/app-src")
if [ -d stubs/java ]; then cp -r stubs/java/. "$T/app-src/"; fi

# 2. The AARs: unpacked once each; their classes (and the jars in libs/) go on the class path. They are
#    kept apart and linked into target/classes and target/test-classes afresh at each build, so classes of
#    sources that are gone never linger there.
unpack() { # aar, classes dir
  local name; name=$(basename "$1" .aar)
  local dir="$T/aar/$name"
  if [ ! -f "$dir/.unpacked" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$1" -d "$dir"
    touch "$dir/.unpacked"
  fi
  mkdir -p "$2/.aar-stamps"
  if [ ! -f "$2/.aar-stamps/$name" ]; then
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$2" -x 'META-INF/MANIFEST.MF'
    done
    touch "$2/.aar-stamps/$name"
  fi
}
mkdir -p "$T/aar-classes" "$T/aar-test-classes"
for aar in "$T"/aars/*.aar; do unpack "$aar" "$T/aar-classes"; done
for aar in "$T"/aars-all/*.aar; do
  [ -f "$T/aars/$(basename "$aar")" ] || unpack "$aar" "$T/aar-test-classes"
done
rm -rf "$T/classes" "$T/test-classes"
cp -al "$T/aar-classes" "$T/classes"
cp -al "$T/aar-test-classes" "$T/test-classes"

# 3. Resources: each library's res compiled once, the app's each build; linked together.
mkdir -p "$T/res-compiled" "$T/generated-sources/r"
links=()
packages=$OWN_R_PACKAGES
for aar in "$T"/aars/*.aar; do
  name=$(basename "$aar" .aar); dir="$T/aar/$name"
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && packages="$packages:$pkg"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    [ -f "$T/res-compiled/$name.zip" ] || "$AAPT2" compile --dir "$dir/res" -o "$T/res-compiled/$name.zip"
    links+=(-R "$T/res-compiled/$name.zip")
  fi
done
rm -f "$T/res-compiled/app.zip"
"$AAPT2" compile --dir src/main/res -o "$T/res-compiled/app.zip"
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
"$AAPT2" link -I "$FRAMEWORK" --manifest src/main/AndroidManifest.xml --auto-add-overlay \
  "${links[@]}" -R "$T/res-compiled/app.zip" -A src/main/assets \
  --java "$T/generated-sources/r" --custom-package "$APP_PACKAGE" --extra-packages "$packages" \
  -o "$T/resources.ap_"

# 4. Robolectric reads this from the test class path.
mkdir -p "$T/test-classes/com/android/tools"
root=$(pwd)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$root/$T/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_custom_package=$APP_PACKAGE
EOF
