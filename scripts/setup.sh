#!/bin/sh
# Installs Debian's aapt and android-framework-res when they are missing (the build needs both).
set -e
if ! command -v aapt >/dev/null 2>&1 || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update -qq
  apt-get install -y -qq aapt android-framework-res
fi
