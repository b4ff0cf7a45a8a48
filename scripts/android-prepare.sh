#!/usr/bin/env bash
# Runs in generate-sources, after dependency:copy-dependencies has copied every AAR into
# target/aar-files/main/ and target/aar-files/test/ (test-only AARs, e.g. androidx.test:monitor).
#  0. unzips each AAR into target/aar/{main,test}/<artifact>-<version>/;
#  1. puts each AAR's classes.jar + libs/*.jar into target/classes (main AARs) or
#     target/test-classes (test-only AARs), so the output dirs themselves carry them;
#  2. copies + fixes the AAR res/ dirs so Debian's aapt (v1) accepts them;
#  3. runs aapt: R.java for every library package that has resources, and target/resources.ap_
#     (binary resources for Robolectric); the committed R classes of the app and of
#     androidx.cardview stay (res/values/public.xml pins their ids), so aapt's copies are dropped;
#  4. writes com/android/tools/test_config.properties for Robolectric.
set -euo pipefail
BASEDIR=${1:?basedir}
T="$BASEDIR/target"
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
APP_PACKAGE=com.evdaro.androidwallet

mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/aapt" "$T/aar-res"

# 0. unzip the AARs copied by dependency:copy-dependencies (Maven has no 'aar' unarchiver)
for kind in main test; do
  rm -rf "$T/aar/$kind"; mkdir -p "$T/aar/$kind"
  for a in "$T"/aar-files/$kind/*.aar; do
    [ -f "$a" ] || continue
    unzip -qo "$a" -d "$T/aar/$kind/$(basename "$a" .aar)"
  done
done

# 1. classes
for kind in main test; do
  out="$T/classes"; [ "$kind" = test ] && out="$T/test-classes"
  for d in "$T"/aar/$kind/*/; do
    [ -d "$d" ] || continue
    for j in "$d"classes.jar "$d"libs/*.jar; do
      [ -f "$j" ] || continue
      unzip -qo "$j" -d "$out"
    done
  done
done

# 2. resources: copy + fix for aapt v1
rm -rf "$T/aar-res"; mkdir -p "$T/aar-res"
res_args=(-S "$BASEDIR/src/main/res")
pkgs=()
for d in "$T"/aar/main/*/; do
  name=$(basename "$d")
  if [ -s "${d}R.txt" ] && [ -f "${d}AndroidManifest.xml" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${d}AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && pkgs+=("$pkg")
  fi
  if [ -d "${d}res" ] && [ -n "$(ls -A "${d}res")" ]; then
    cp -r "${d}res" "$T/aar-res/$name"
    res_args+=(-S "$T/aar-res/$name")
  fi
done
find "$T/aar-res" -path '*/values*/*.xml' -print0 | xargs -0 -r sed -i -E \
  -e 's/<id name=/<item type="id" name=/g' \
  -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g'
find "$T/aar-res" -path '*/layout*/*.xml' -print0 | xargs -0 -r sed -i -e 's/"@id\//"@+id\//g'

extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | grep -vx "$APP_PACKAGE" | paste -sd: -)

# 3. aapt (assets, if any, go into the .ap_ too: Robolectric 4.18.1 reads them from there)
rm -rf "$T/generated-sources/aapt"; mkdir -p "$T/generated-sources/aapt"
asset_args=(); [ -d "$BASEDIR/src/main/assets" ] && asset_args=(-A "$BASEDIR/src/main/assets")
aapt package -f -m --auto-add-overlay \
  -M "$BASEDIR/src/main/AndroidManifest.xml" \
  "${res_args[@]}" "${asset_args[@]}" \
  -I "$FRAMEWORK_RES" \
  -J "$T/generated-sources/aapt" \
  -F "$T/resources.ap_" \
  --extra-packages "$extra"
rm -f "$T/generated-sources/aapt/com/evdaro/androidwallet/R.java" "$T/generated-sources/aapt/androidx/cardview/R.java"

# 4. Robolectric config (binary resources mode). Robolectric 4.18.1's DefaultManifestFactory reads
#    exactly these three keys (android_merged_assets / android_merged_resources are ignored).
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASEDIR/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PACKAGE
PROPS
echo "android-prepare: $(ls -d "$T"/aar/main/*/ | wc -l) main AARs, R for: $APP_PACKAGE:$extra"
