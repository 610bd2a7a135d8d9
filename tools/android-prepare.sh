#!/bin/bash
# Puts the unpacked AARs' classes on the class path (target/classes), makes R for the app and
# for each library with Debian's aapt, and writes the resource package that Robolectric reads.
set -euo pipefail
target="$1"
root="$(cd "$(dirname "$0")/.." && pwd)"
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"
for f in "$target"/aar-files/*.aar "$target"/test-aar-files/*.aar; do
  [ -e "$f" ] || continue
  dir="$(dirname "$f")"; dir="${dir%-files}s/$(basename "$f" .aar)"
  [ "$dir/AndroidManifest.xml" -nt "$f" ] || { mkdir -p "$dir" && unzip -qo "$f" -d "$dir"; }
done
res_args=() packages=()
for aar in "$target"/aars/*/; do
  [ -f "$aar/classes.jar" ] && (cd "$target/classes" && unzip -qo "$aar/classes.jar" -x 'META-INF/*' 2>/dev/null || true)
  # The old support library is there for GraphView's classes alone; androidx.core holds its resources.
  if [ -d "$aar/res" ] && [[ "$aar" != */support-* ]]; then
    res_args+=(-S "$aar/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
assets=(); [ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" \
  -S "$root/src/main/res" "${res_args[@]}" "${assets[@]}" -I "$framework" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_" --extra-packages "$extra"
printf 'android_resource_apk=%s\nandroid_custom_package=com.app.basicmaths\n' "$target/resources.ap_" \
  > "$target/test-classes/com/android/tools/test_config.properties"
