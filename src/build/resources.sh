#!/usr/bin/env bash
# The resource step of the build (run by Maven in generate-sources, argument: the target folder).
# Puts each unpacked AAR's classes on the class path, mends its resources for Debian's aapt v1, and
# runs aapt over the app's and the AARs' resources: R.java for every package, and resources.ap_.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/../.." && pwd)
aars=$target/aars
mkdir -p "$target/classes" "$target/test-classes" "$target/generated-sources/r"
res_args=() packages=()
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar); name=${name%-[0-9]*}
  dir=$aars/$name/
  [ -d "$dir" ] || unzip -qo "$aar" -d "$dir"
  # androidx.test is needed by Robolectric only
  case $name in monitor|annotation) out=$target/test-classes ;; *) out=$target/classes ;; esac
  for jar in "$dir"classes.jar "$dir"libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
  done
  [ "$out" = "$target/classes" ] || continue
  if [ -d "$dir/res" ]; then
    find "$dir/res" -name '*.xml' -print0 | xargs -0 -r sed -i -E \
      -e 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g' \
      -e 's#"@id/#"@+id/#g'
    find "$dir/res" -path '*values*' -name '*.xml' -print0 | xargs -0 -r perl -0pi -e \
      's{(<declare-styleable.*?</declare-styleable>)}{ my $s=$1; $s =~ s/<attr format="[^"]*" (name="android:)/<attr $1/g; $s =~ s/(<attr name="android:[^"]*") format="[^"]*"/$1/g; $s }gse'
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -J "$target/generated-sources/r" \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" -F "$target/resources.ap_"
