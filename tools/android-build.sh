#!/usr/bin/env bash
# Prepares an Android build under Maven (called by exec-maven-plugin in generate-sources):
# unpacks the AARs' classes onto the class paths, runs Debian's aapt for every R class and the
# resource package Robolectric reads.
set -euo pipefail
base=$1; out=$2
cd "$base"
mkdir -p "$out/classes" "$out/test-classes/com/android/tools" "$out/generated-sources/r" "$out/aars/x"

unpack() { # $1 aar dir, $2 destination classes dir, $3 stamp name
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar); x="$out/aars/x/$name"
    if [ "$3" = test ] && [ -e "$out/aars/main/$name.aar" ]; then continue; fi
    if [ ! -d "$x" ]; then
      mkdir -p "$x"; unzip -q -o "$aar" -d "$x"
    fi
    if [ ! -e "$2/.$name.$3" ]; then
      if [ -f "$x/classes.jar" ]; then unzip -q -o "$x/classes.jar" -d "$2"; fi
      for j in "$x"/libs/*.jar; do if [ -e "$j" ]; then unzip -q -o "$j" -d "$2"; fi; done
      touch "$2/.$name.$3"
    fi
  done
}
unpack "$out/aars/main" "$out/classes" main
unpack "$out/aars/test" "$out/test-classes" test

res=(); pkgs="com.dalnorio.kcpui"
for aar in "$out"/aars/main/*.aar; do
  x="$out/aars/x/$(basename "$aar" .aar)"
  if [ -d "$x/res" ]; then res+=(-S "$x/res"); fi
  if [ -s "$x/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)
    pkgs="$pkgs:$p"
  fi
done
aapt package -f -m --auto-add-overlay --extra-packages "$pkgs" -J "$out/generated-sources/r" \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" $([ -d src/main/assets ] && echo -A src/main/assets) \
  -I /usr/share/android-framework-res/framework-res.apk -F "$out/app.ap_"

cat > "$out/test-classes/com/android/tools/test_config.properties" <<P
android_resource_apk=$base/$out/app.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.zenmetix.contractorrewards
P
