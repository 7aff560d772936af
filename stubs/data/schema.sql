-- Web-service stand-in: the core tables. Each area of web methods adds its own tables (and
-- columns, with ALTER TABLE ... ADD COLUMN IF NOT EXISTS) in its own script.
CREATE TABLE users (
  email VARCHAR(200) PRIMARY KEY,
  password VARCHAR(100) NOT NULL,
  user_type VARCHAR(20) NOT NULL,          -- jobseeker, company, institute
  mobile VARCHAR(30),
  logged_in BOOLEAN DEFAULT FALSE         -- set by login, cleared by logout; seeded users start logged in (a saved login)
);
CREATE TABLE candidates (
  email VARCHAR(200) PRIMARY KEY,
  first_name VARCHAR(100), middle_name VARCHAR(100), last_name VARCHAR(100),
  gender VARCHAR(10), marital_status VARCHAR(20), dob DATE,
  nationality VARCHAR(100), country VARCHAR(100), state VARCHAR(100), city VARCHAR(100),
  address1 VARCHAR(300), address2 VARCHAR(300), phone VARCHAR(30), mobile VARCHAR(30),
  vaccination VARCHAR(10) DEFAULT '1'
);
CREATE TABLE companies (
  email VARCHAR(200) PRIMARY KEY,
  name VARCHAR(200), country VARCHAR(100), city VARCHAR(100), address VARCHAR(300), phone VARCHAR(30),
  valid_until DATE, logo VARCHAR(100)
);
CREATE TABLE countries (id INT PRIMARY KEY, name VARCHAR(100));
CREATE TABLE states (id INT PRIMARY KEY, name VARCHAR(100));
CREATE TABLE nationalities (id INT PRIMARY KEY, name VARCHAR(100));
CREATE TABLE departments (id INT PRIMARY KEY, name VARCHAR(100));
CREATE TABLE ranks (id INT PRIMARY KEY, name VARCHAR(100), abbr VARCHAR(20), department_id INT);
CREATE TABLE ship_types (id INT PRIMARY KEY, name VARCHAR(100));
CREATE TABLE engines (id INT PRIMARY KEY, name VARCHAR(100));
CREATE TABLE certificate_types (id INT PRIMARY KEY, name VARCHAR(200), kind VARCHAR(10));  -- COC or DCE
CREATE TABLE news (id INT PRIMARY KEY, title VARCHAR(300), description VARCHAR(4000), posted_on VARCHAR(30), url VARCHAR(300));
CREATE TABLE blog (id INT PRIMARY KEY, title VARCHAR(300), details VARCHAR(4000), posted_by VARCHAR(100), posted_on VARCHAR(30), url VARCHAR(300));
CREATE TABLE banner (id INT PRIMARY KEY, image VARCHAR(100), link VARCHAR(300), show_flag VARCHAR(10));
CREATE TABLE app_version (version VARCHAR(20), version_date TIMESTAMP);
CREATE TABLE advertisements (
  id INT IDENTITY PRIMARY KEY,
  company_email VARCHAR(200), rank_abbr VARCHAR(20), ship_type VARCHAR(100), country VARCHAR(100),
  posted_on DATE, post_text VARCHAR(300), ad_text VARCHAR(4000)
);
-- The resume record (Get_Candi_Resume's fields) and the registration-type code (Get_Candi_Res_Status).
CREATE TABLE resumes (
  email VARCHAR(200) PRIMARY KEY,
  shipboard VARCHAR(10) DEFAULT '1', valid VARCHAR(10) DEFAULT '3', candi_valid VARCHAR(10) DEFAULT 'save',
  job_validation VARCHAR(10) DEFAULT '0', special VARCHAR(10) DEFAULT '0', special_status VARCHAR(10) DEFAULT '0',
  fresher VARCHAR(10) DEFAULT '0', fresher_status VARCHAR(10) DEFAULT '0', jobapplied VARCHAR(1000) DEFAULT 'N/A',
  ship_status VARCHAR(10) DEFAULT '0', appl_date VARCHAR(40) DEFAULT 'N/A', reg_code VARCHAR(10) DEFAULT 'GRM'
);
