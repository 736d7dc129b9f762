#!/bin/bash
# R classes of the app and of every AAR package, and the resource table Robolectric reads, with Debian's aapt.
# usage: aapt-r.sh <manifest> <res> <assets> <R out dir> <resources.ap_ out> <framework-res.apk> <exploded AAR dir>...
# aapt v1 needs three rewrites of AAR values (on copies): <id name=x/> as <item type="id">, unit-less dimens as
# float items, and no android:lStar (API 31; Debian's framework-res.apk is API 29).
set -euo pipefail
manifest=$1; res=$2; assets=$3; rdir=$4; apk=$5; framework=$6; shift 6
work=$(dirname "$apk")/aapt-work
rm -rf "$work" "$rdir"; mkdir -p "$work" "$rdir"
# the chat UI (com.salesforce.android.smi.ui) has its resources in the app's res, so its R comes from them too
args=(); pkgs=(com.salesforce.android.smi.ui)
for aars in "$@"; do
  [ -d "$aars" ] || continue
  for d in "$aars"/*/; do
    [ -f "$d/AndroidManifest.xml" ] || continue
    pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$pkg" ] && pkgs+=("$pkg")
    [ -d "$d/res" ] || continue
    copy="$work/$(basename "$d")"
    cp -r "$d/res" "$copy"
    find "$copy" -name '*.xml' -print0 | xargs -0 -r sed -i -E \
      -e 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g' \
      -e 's#<dimen name="([^"]*)">(-?[0-9.]+)</dimen>#<item type="dimen" format="float" name="\1">\2</item>#g' \
      -e 's# android:lStar="[^"]*"##g' -e '/<attr name="android:lStar"/d'
    args+=(-S "$copy")
  done
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
assetargs=(); [ -d "$assets" ] && assetargs=(-A "$assets")
aapt package -f -m --auto-add-overlay --no-version-vectors -J "$rdir" -M "$manifest" -S "$res" "${args[@]}" \
  -I "$framework" --extra-packages "$extra" "${assetargs[@]}" -F "$apk"
# com.sytaro.client.R is a source file of the app, with the ids that res/values/public.xml pins
rm -f "$rdir/com/sytaro/client/R.java"
