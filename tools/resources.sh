#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aars (classes into target/classes),
# then runs Debian's aapt over the app's and the AARs' resources: R.java for the app and each AAR package,
# com.zenbenia.ui.R2 (ButterKnife's copy of R) and the resources APK that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
GEN=$T/generated-sources/r
rm -rf "$T/aar-res" "$GEN"
mkdir -p "$T/classes" "$T/aar-res" "$GEN"
res_args=(-S src/main/res)
pkgs=(com.zenbenia.ui)
for aar in "$T"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar-res/$name
  mkdir -p "$dir"
  unzip -q -o "$aar" 'classes.jar' 'res/*' AndroidManifest.xml -d "$dir" 2>/dev/null || true
  if [ -f "$dir/classes.jar" ]; then unzip -q -o "$dir/classes.jar" -d "$T/classes"; fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkgs+=("$pkg")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" -J "$GEN" -F "$T/resources.ap_"
# The first commit's com/zenbenia/estar/Manifest.java is the one Manifest class.
rm -f "$GEN/com/zenbenia/estar/Manifest.java"
sed -e 's/^package com.zenbenia.ui;/package com.zenbenia.ui;/' -e 's/public final class R {/public final class R2 {/' \
  "$GEN/com/zenbenia/ui/R.java" > "$GEN/com/zenbenia/ui/R2.java"
