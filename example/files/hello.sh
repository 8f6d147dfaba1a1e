#!/bin/sh
# The example application: says hello.
echo "Hello from Fenveria Example"
