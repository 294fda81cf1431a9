#!/usr/bin/env bash
# Starts the local MariaDB (Debian's package) and creates the database and user that the MySQL
# tests and config.yml's Datastore settings use: database booster, user booster, password booster.
set -eu
if ! mysqladmin ping --silent 2>/dev/null; then
    mkdir -p /run/mysqld && chown mysql:mysql /run/mysqld 2>/dev/null || true
    (service mariadb start || service mysql start || (mysqld_safe >/dev/null 2>&1 &)) >/dev/null 2>&1 || true
    for i in $(seq 1 30); do mysqladmin ping --silent 2>/dev/null && break; sleep 1; done
fi
mysql -u root <<'SQL'
CREATE DATABASE IF NOT EXISTS booster;
CREATE USER IF NOT EXISTS 'booster'@'localhost' IDENTIFIED BY 'booster';
CREATE USER IF NOT EXISTS 'booster'@'127.0.0.1' IDENTIFIED BY 'booster';
GRANT ALL PRIVILEGES ON booster.* TO 'booster'@'localhost';
GRANT ALL PRIVILEGES ON booster.* TO 'booster'@'127.0.0.1';
FLUSH PRIVILEGES;
SQL
