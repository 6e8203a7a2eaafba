#!/bin/bash
# Called by exec-maven-plugin in generate-sources, after maven-dependency-plugin
# has copied every AAR to target/aars/<artifactId>.aar (test-only AARs to target/test-aars/).
# 1) puts the AARs' classes.jar (and libs/*.jar) contents into target/classes (target/test-classes)
# 2) runs Debian's aapt over app res + every AAR's res, writing R.java for the app package,
#    the extra packages and every AAR's own package, plus target/resources.ap_
set -euo pipefail
cd "$(dirname "$0")"
T=target
FRAMEWORK=${1:-/usr/share/android-framework-res/framework-res.apk}   # what aapt -I links against
EXTRA=(com.belvovia.app_real com.belvovia.common com.lhl.dp com.bytedance.tools com.kwad.sdk)

# the native library MainApplication loads (stand-in, see stubs/native)
mkdir -p $T/native && gcc -shared -fPIC -o $T/native/libmsaoaidsec.so stubs/native/msaoaidsec.c

unpack_classes() { # $1 = dir holding the copied *.aar, $2 = classes output dir
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    [ -f "$aar" ] || continue
    d="${aar%.aar}"; rm -rf "$d"; mkdir -p "$d"
    unzip -qo "$aar" -d "$d" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' 'R.txt' 2>/dev/null || true
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d "$2"
    done
  done
  return 0
}
unpack_classes $T/aars $T/classes
# copy-dependencies cannot pick test-only AARs by scope; drop those that are also main AARs
for aar in $T/test-aars/*.aar; do [ -f "$T/aars/$(basename "$aar")" ] && rm -f "$aar"; done
unpack_classes $T/test-aars $T/test-classes

# Debian's aapt (v1) knows no res/navigation: the graphs go to it as xml resources from a staged copy of
# res (@navigation/ -> @xml/), and the R classes get a `navigation` class holding the same ids (below).
RES=$T/res-app
rm -rf $RES && cp -r src/main/res $RES
NAV=""
if [ -d $RES/navigation ]; then
  NAV=$(cd $RES/navigation && ls *.xml | sed 's/\.xml$//')
  mkdir -p $RES/xml && mv $RES/navigation/*.xml $RES/xml/ && rmdir $RES/navigation
  grep -rl '@navigation/' $RES | xargs -r sed -i 's#@navigation/#@xml/#g'
fi
S_ARGS=(-S $RES)
LIBS=()   # "package dir" of every AAR that ships an R.txt
for d in $T/aars/*/; do
  if [ -d "$d"res ]; then
    # what aapt2 accepts but Debian's aapt (v1) does not, rewritten in the unpacked copy:
    #  <id name="x"/> -> <item type="id" name="x"/>;  format= on android: attrs in declare-styleable dropped;
    #  forward references "@id/x" -> "@+id/x" in layouts etc.
    find "$d"res -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
    find "$d"res -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    S_ARGS+=(-S "$d"res)
  fi
  pkg=$(tr '\n' ' ' < "$d"AndroidManifest.xml | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
  [ -n "$pkg" ] && [ -s "$d"R.txt ] && LIBS+=("$pkg $d")
done

GEN=$T/generated-sources/r
rm -rf $GEN && mkdir -p $GEN
EXTRA_LIST=$(IFS=:; echo "${EXTRA[*]}")
# R.java (full, with final ids) for the app package and the extra app packages; R.txt with every symbol

aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  "${S_ARGS[@]}" \
  -I "$FRAMEWORK" \
  -J $GEN \
  --extra-packages "$EXTRA_LIST" \
  --output-text-symbols $T \
  -F $T/resources.ap_

if [ -n "$NAV" ]; then
  body=""
  for n in $NAV; do
    body+="    public static final int $n = $(awk -v n="$n" '$2 == "xml" && $3 == n { print $4 }' $T/R.txt);"$'\n'
  done
  for r in $(find $GEN -name R.java); do   # the app's and the extra packages' R (each ends with "}")
    { sed '$d' "$r"; printf '  public static final class navigation {\n%s  }\n}\n' "$body"; } > "$r.tmp" && mv "$r.tmp" "$r"
  done
fi


# R.java for each AAR's own package, holding the symbols its R.txt lists, ids taken from the app's R.txt
# (what AGP does; aapt --extra-packages for all ~70 library packages would write 180 MB of R.java)
for entry in "${LIBS[@]}"; do
  pkg=${entry%% *}; d=${entry#* }
  out=$GEN/${pkg//.//}/R.java
  [ -f "$out" ] && continue
  mkdir -p "$(dirname "$out")"
  awk -v pkg="$pkg" '
    NR == FNR { want[$2 " " $3] = 1; next }
    ($2 " " $3) in want {
      line = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", line)
      if ($1 == "int[]") { gsub(/[{}]/, "", line); decl = "public static final int[] " $3 " = { " line " };" }
      else decl = "public static final int " $3 " = " line ";"
      body[$2] = body[$2] "    " decl "\n"; if (!($2 in seen)) { seen[$2] = 1; order[++n] = $2 }
    }
    END {
      printf "package %s;\n\npublic final class R {\n", pkg
      for (i = 1; i <= n; i++) printf "  public static final class %s {\n%s  }\n", order[i], body[order[i]]
      print "}"
    }' "$d"R.txt $T/R.txt > "$out"
done
