#!/bin/bash
# Explodes the copied AARs and merges their classes into one class folder.
# usage: unpack-aars.sh <dir of .aar files> <exploded dir> <classes out dir>
set -euo pipefail
src=$1; exploded=$2; out=$3
mkdir -p "$exploded" "$out"
stamp="$exploded/.done"
if [ -f "$stamp" ] && [ -z "$(find "$src" -newer "$stamp" -name '*.aar')" ]; then exit 0; fi
for f in "$src"/*.aar; do
  d="$exploded/$(basename "$f" .aar)"
  rm -rf "$d"; mkdir -p "$d"
  (cd "$d" && jar xf "$f")
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && (cd "$out" && jar xf "$j")
  done
done
rm -rf "$out/META-INF/"*.SF "$out/META-INF/"*.RSA "$out/META-INF/"*.DSA "$out/module-info.class"
touch "$stamp"
