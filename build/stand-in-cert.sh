#!/usr/bin/env bash
# Makes the stand-in's self-signed certificate for every host in stubs/hosts (its key store) and
# the trust store that the tests and the start command name with -Djavax.net.ssl.trustStore.
# Usage: build/stand-in-cert.sh <project dir> <build dir>
set -euo pipefail
base=$1; out=$2/stubs
[ -f "$out/trust.p12" ] && exit 0
mkdir -p "$out"
san=$(grep '^127\.' "$base/stubs/hosts" | tr -s ' \t' '\n' | grep -v '^127\.' | sed 's/^/dns:/' | paste -sd, -)
keytool -genkeypair -alias stand-in -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stand-in \
  -ext "SAN=$san" -keystore "$out/stand-in.p12" -storetype PKCS12 -storepass stand-in >/dev/null 2>&1
keytool -exportcert -alias stand-in -keystore "$out/stand-in.p12" -storepass stand-in -rfc -file "$out/stand-in.pem" >/dev/null 2>&1
keytool -importcert -noprompt -alias stand-in -file "$out/stand-in.pem" -keystore "$out/trust.p12" \
  -storetype PKCS12 -storepass stand-in >/dev/null 2>&1
