#!/usr/bin/env bash
# Compiles src/main/res + every AAR's res (from the class path: entries */<name>-aar/classes.jar made by the
# aar-classpath extension) with Debian's aapt 1 against the API 29 framework, into target/aapt/resources.ap_,
# and writes R.java for the app package and every AAR package (--extra-packages, shared ids).
# usage: aapt.sh <basedir> <builddir> <classpath>
set -euo pipefail
BASE=$1 OUT=$2 CP=$3
FW=/usr/share/android-framework-res/framework-res.apk
W=$OUT/aapt; rm -rf "$W" "$OUT/generated-sources/r"; mkdir -p "$W/libres" "$W/assets" "$OUT/generated-sources/r"
S=(-S "$BASE/src/main/res"); PKGS=()
IFS=: read -ra ENTRIES <<< "$CP"
for e in "${ENTRIES[@]}"; do
  [[ $e == */*-aar/classes.jar ]] || continue
  d=${e%/classes.jar}; n=$(basename "$d")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [[ -n $pkg && -f $d/R.txt && -s $d/R.txt ]] && PKGS+=("$pkg")
  [[ -d $d/res ]] || continue
  [[ -n $(ls -A "$d/res") ]] || continue
  mkdir -p "$W/libres/$n"
  for q in "$d"/res/*; do
    qn=$(basename "$q")
    # aapt 1 + API 29 framework: drop folders for API > 29 (they use attrs like android:lStar)
    if [[ $qn =~ -v([0-9]+)$ ]] && (( BASH_REMATCH[1] > 29 )); then continue; fi
    cp -r "$q" "$W/libres/$n/"
  done
  S+=(-S "$W/libres/$n")
done
python3 "$BASE/build/fixres.py" "$W/libres"
# API 30+ framework attrs used as XML attributes in color/drawable files
{ grep -rl 'android:lStar' "$W/libres" || true; } | xargs -r sed -i 's/ android:lStar="[^"]*"//g'
cp "$BASE/src/main/AndroidManifest.xml" "$W/AndroidManifest.xml"
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | grep -vx "$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$W/AndroidManifest.xml" | head -1)" | paste -sd: -)
# the plan card (app/signup/OutlinedCardContent) reads the components module's R, whose resources are the app's
EXTRA="$EXTRA:com.velnevo.readingeggs.android.components"
aapt package -f --auto-add-overlay --no-version-vectors -m \
  -M "$W/AndroidManifest.xml" -I "$FW" "${S[@]}" -A "$W/assets" \
  -J "$OUT/generated-sources/r" --extra-packages "$EXTRA" \
  -F "$W/resources.ap_"
# the android:lStar entry was removed from styleable ColorStateListItem, but androidx.core code reads
# R.styleable.ColorStateListItem_android_lStar: alias it to the app-namespace lStar index (else NoSuchFieldError)
find "$OUT/generated-sources/r" -name R.java -print0 | xargs -0 sed -i -E \
  's/^( *)public static( final)? int ColorStateListItem_lStar *= *([0-9]+);/&\n\1public static\2 int ColorStateListItem_android_lStar = \3;/'
echo "aapt: $(( ${#S[@]} / 2 )) res dirs, $(echo "$EXTRA" | tr ':' '\n' | wc -l) extra R packages"
