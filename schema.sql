-- The database, its user (the one Dbconn signs in with by default) and the readings table.
create database if not exists bsn;
create user if not exists 'bsn'@'localhost' identified by 'bsn';
grant all privileges on bsn.* to 'bsn'@'localhost';
create table if not exists bsn.bsn_sensor_data (
  id int auto_increment primary key,
  systolic_bp int,
  diastolic_bp int,
  heart_rate int,
  QT_interval int,
  PR_interval int,
  oxy_saturation int,
  temp_sensor int,
  pid int
);
