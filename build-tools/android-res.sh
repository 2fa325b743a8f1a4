#!/usr/bin/env bash
# Android resource step of a Maven-only build (no Gradle, no Android SDK).
# Run by exec-maven-plugin in generate-sources, after maven-dependency-plugin has copied
# the AAR dependencies into target/aar (compile+runtime scope) and target/aar-test (test scope).
#  1. unzips every AAR into target/aar/<name>/ and its classes.jar (+ libs/*.jar) into
#     target/classes (test AARs: target/test-classes), so javac and surefire see them
#  2. patches AAR res/ for Debian's aapt v1 (written for aapt2)
#  3. runs aapt: app res first (wins), then every AAR's res -> R.java for the app package and
#     for every library package that has resources or whose classes use its R class
#     (target/generated-sources/r) and the resource APK target/resources.ap_
#  4. writes target/test-classes/com/android/tools/test_config.properties for Robolectric
# Needs: apt-get install aapt android-framework-res unzip
set -euo pipefail
BASEDIR=${1:?usage: android-res.sh BASEDIR APP_PACKAGE [FRAMEWORK_RES_APK]}
APP_PACKAGE=${2:?app package}
FRAMEWORK_RES=${3:-/usr/share/android-framework-res/framework-res.apk}
T="$BASEDIR/target"
MANIFEST="$BASEDIR/src/main/AndroidManifest.xml"
GEN="$T/generated-sources/r"
APK="$T/resources.ap_"

for tool in aapt unzip; do
  command -v "$tool" >/dev/null || { echo "$tool not found: apt-get install aapt android-framework-res unzip" >&2; exit 1; }
done
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install android-framework-res" >&2; exit 1; }

# $1 = folder of .aar files, $2 = class output folder; appends the unpacked AAR folders to AARS
AARS=()
unpack_aars() {
  local a d j
  mkdir -p "$2"
  for a in "$1"/*.aar; do
    [ -f "$a" ] || continue
    d=${a%.aar}
    rm -rf "$d"
    unzip -qo "$a" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d "$2"; fi
    done
    AARS+=("$d")
  done
  rm -f "$2/META-INF/MANIFEST.MF"
}

# Library res/ is written for aapt2; patch the three constructs aapt v1 rejects.
fix_res_for_aapt1() { # $1 = res folder of an unpacked AAR
  # <id name="x"/> shorthand -> <item type="id" name="x"/>   ("Found tag id where item is expected")
  { grep -rlZ --include='*.xml' '<id ' "$1" || true; } \
    | xargs -0 -r sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g'
  # <attr format="float" name="android:alpha"/> in a styleable ("Attribute android:alpha has already been defined")
  { grep -rlZ --include='*.xml' 'name="android:' "$1" || true; } \
    | xargs -0 -r sed -i -E 's#<attr format="[^"]*" name="android:#<attr name="android:#g'
  # @id/x used before android:id="@+id/x" in the same layout ("No resource found that matches the given name")
  find "$1" -path '*/values*' -prune -o -name '*.xml' -print0 | xargs -0 -r sed -i 's#"@id/#"@+id/#g'
  # android:lStar (API 31) is unknown to the API-29 framework: declare it as a plain attr instead (androidx.core 1.9)
  { grep -rlZ --include='*.xml' 'android:lStar' "$1" || true; } \
    | xargs -0 -r sed -i -E 's#<attr name="android:lStar"[^>]*/>#<attr name="lStar" format="float"/>#g; s#android:lStar=#lStar=#g'
}

unpack_aars "$T/aar-test" "$T/test-classes"
AARS=()
unpack_aars "$T/aar" "$T/classes"

# Which library R classes does library bytecode use? (e.g. "androidx/appcompat/R$styleable")
R_REFS=$(for d in "${AARS[@]}"; do [ -f "$d/classes.jar" ] && unzip -p "$d/classes.jar" '*.class'; done \
  | LC_ALL=C grep -aoE '[A-Za-z0-9_/]+/R\$' | LC_ALL=C sort -u || true)

RES_ARGS=()
PKGS=()
for d in "${AARS[@]}"; do
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
  has_res=false
  if [ -d "$d/res" ] && [ -n "$(find "$d/res" -type f -print -quit)" ]; then
    has_res=true
    fix_res_for_aapt1 "$d/res"
    RES_ARGS+=(-S "$d/res")
  fi
  [ -n "$pkg" ] && [ "$pkg" != "$APP_PACKAGE" ] || continue
  if $has_res || grep -qE "(^|[^a-z])${pkg//.//}/R\\\$\$" <<<"$R_REFS"; then
    PKGS+=("$pkg")
  fi
done

rm -rf "$GEN"; mkdir -p "$GEN"
EXTRA=()
[ ${#PKGS[@]} -gt 0 ] && EXTRA=(--extra-packages "$(IFS=:; echo "${PKGS[*]}")")
APP_RES=()
[ -d "$BASEDIR/src/main/res" ] && APP_RES=(-S "$BASEDIR/src/main/res")
ASSETS=()
[ -d "$BASEDIR/src/main/assets" ] && ASSETS=(-A "$BASEDIR/src/main/assets")
echo "aapt: ${#AARS[@]} AARs, $((${#RES_ARGS[@]} / 2)) with res, R classes for: $APP_PACKAGE ${PKGS[*]}"
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" -I "$FRAMEWORK_RES" \
  "${APP_RES[@]}" "${RES_ARGS[@]}" "${ASSETS[@]}" \
  --custom-package "$APP_PACKAGE" "${EXTRA[@]}" \
  -J "$GEN" -F "$APK"
# androidx.core reads R.styleable.ColorStateListItem_android_lStar: alias it to the plain attr's index
find "$GEN" -name R.java -print0 | xargs -0 -r sed -i -E 's#^( *)public static final int ColorStateListItem_lStar *= *([0-9]+);#&\n\1public static final int ColorStateListItem_android_lStar=\2;#'

# Robolectric reads this from the test classpath (AGP writes it for unitTests.includeAndroidResources)
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_merged_assets=$BASEDIR/src/main/assets
android_resource_apk=$APK
android_custom_package=$APP_PACKAGE
PROPS
