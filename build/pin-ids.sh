#!/usr/bin/env bash
# Writes a public.xml that makes aapt give the ids of the committed R classes
# (androidx/core/R.java, gartevo/droidLegs/R.java) the same values. attr ids can't be pinned.
set -euo pipefail
OUT=$1; shift; mkdir -p "$OUT/values"
awk '/static final class/ { for (i = 1; i <= NF; i++) if ($i == "class") t = $(i + 1) }
  /public static final int [A-Za-z0-9_]+ = [0-9]+;/ && t != "styleable" && t != "attr" {
    n = $5; v = $7; sub(/;/, "", v); if (t == "style") gsub(/_/, ".", n)
    printf "  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", t, n, v
    if (t == "id") printf "  <item type=\"id\" name=\"%s\"/>\n", n }
  BEGIN { print "<resources>" } END { print "</resources>" }' "$@" > "$OUT/values/public.xml"
