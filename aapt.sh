#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to <target>/aars: their classes go into <target>/classes for
# javac and the tests, and their resources are packaged with the app's by aapt, which writes R for
# the app and for each library package. Usage: aapt.sh <target> <r.dir> <framework-res.apk>
set -euo pipefail
target=$1 rdir=$2 framework=$3
libs=() packages=()
mkdir -p "$target/classes" "$rdir"
for aar in "$target"/aars/*.aar; do
  dir="$target/aars/$(basename "$aar" .aar)"
  mkdir -p "$dir" && (cd "$dir" && jar xf "$aar")
  (cd "$target/classes" && jar xf "$dir/classes.jar")
  [ -d "$dir/res" ] && libs+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -J "$rdir" -M src/main/AndroidManifest.xml -S src/main/res "${libs[@]}" \
  -A src/main/assets -I "$framework" -F "$target/resources.apk" --extra-packages "$extra"
rm -f "$rdir/com/solvoza/appsgiveaway/Manifest.java"
