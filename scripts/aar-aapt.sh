#!/usr/bin/env bash
# generate-sources step (exec-maven-plugin). Input: target/aar-files/{main,test}/*.aar from
# maven-dependency-plugin copy-dependencies. Output: target/aar*/<aar>/ (unzipped), library classes in
# target/classes (test-only AARs in target/test-classes), target/generated-sources/r/**/R.java for the
# app and every AAR package with resources, target/resources.ap_ (res + assets) for Robolectric.
# usage (from ${project.basedir}): aar-aapt.sh <project.build.directory> <framework-res.apk>
set -euo pipefail
T=${1:?target dir}; FRAMEWORK=${2:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "no aapt: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "no $FRAMEWORK: apt-get install android-framework-res" >&2; exit 1; }
SKIP_RES_RE='^support-compat-'   # classes only: its res clash with androidx.core ("incompatible format")

# AAR values.xml come from AGP/aapt2 and use forms aapt1 rejects:
#   <id name="x"/>                               "Found tag id where item is expected"
#   <attr format="float" name="android:alpha"/>  "Attribute android:alpha has already been defined"
fix_res_for_aapt1() {
  [ -d "$1" ] || return 0
  find "$1" -path '*/values*/*.xml' -type f -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g'
}
explode() { # <dir of .aar> <dest root>
  local f n; [ -d "$1" ] || return 0
  for f in "$1"/*.aar; do
    [ -f "$f" ] || continue; n=$(basename "$f" .aar)
    if [ ! -d "$2/$n" ] || [ "$f" -nt "$2/$n" ]; then
      rm -rf "${2:?}/$n"; mkdir -p "$2/$n"; unzip -q -o "$f" -d "$2/$n"; fix_res_for_aapt1 "$2/$n/res"
    fi
  done
}
classes() { # <aar root> <dest>; -n: never overwrite, so the app's own classes win
  local d j; [ -d "$1" ] || return 0; mkdir -p "$2"
  for d in "$1"/*/; do for j in "$d"classes.jar "$d"libs/*.jar; do
    [ -f "$j" ] && unzip -q -n "$j" -d "$2"; done; done; return 0
}
explode "$T/aar-files/main" "$T/aar"
for f in "$T"/aar-files/test/*.aar; do   # the test copy holds everything: keep test-only AARs
  if [ -f "$T/aar-files/main/$(basename "$f")" ]; then rm -f "$f"; fi; done
explode "$T/aar-files/test" "$T/aar-test"
classes "$T/aar" "$T/classes"
classes "$T/aar-test" "$T/test-classes"   # androidx.test:monitor, espresso-idling-resource

res_dirs=(src/main/res); pkgs=()         # app first: with aapt1 the first -S wins
for d in "$T"/aar/*/; do
  [[ $(basename "$d") =~ $SKIP_RES_RE ]] && continue
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  res_dirs+=("${d}res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1); [ -n "$p" ] && pkgs+=("$p")
done
if lstar=$(grep -rls 'android:lStar' "${res_dirs[@]}"); then
  echo "ERROR: android:lStar (API 31) used, framework-res is API 29; keep androidx.core < 1.7:" >&2
  echo "$lstar" | sed 's#/res/.*##' | sort -u >&2; exit 1
fi
args=(); for d in "${res_dirs[@]}"; do args+=(-S "$d"); done
[ -d src/main/assets ] && args+=(-A src/main/assets)
[ ${#pkgs[@]} -gt 0 ] && args+=(--extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)")
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_" "${args[@]}"
echo "aapt: $(find "$T/generated-sources/r" -name R.java | wc -l) R.java, ${#res_dirs[@]} res dirs"
