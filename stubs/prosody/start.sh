#!/usr/bin/env bash
# Starts Debian's prosody on 127.0.0.1:5222 with prosody.cfg.lua, the stand-in chat server (README: Servers).
# Its data lives in /tmp/up-prosody; stop it with: kill "$(cat /tmp/up-prosody/prosody.pid)"
set -eu
cfg=$(cd "$(dirname "$0")" && pwd)/prosody.cfg.lua
mkdir -p /tmp/up-prosody/data /tmp/up-prosody/certs
chown -R prosody:prosody /tmp/up-prosody
(echo > /dev/tcp/127.0.0.1/5222) 2>/dev/null && exit 0
runuser -u prosody -- prosody --config "$cfg" >/dev/null 2>&1 &
for i in $(seq 50); do (echo > /dev/tcp/127.0.0.1/5222) 2>/dev/null && exit 0; sleep 0.2; done
echo "prosody did not start" >&2; exit 1
