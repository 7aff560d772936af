-- Web-service stand-in: the resume sections (Resume_Methods). Every section row has a `state`:
--   'valid'  = validated (Get_Candi_X_Data), 'edited' = changed after validation, awaiting validation
--   (Get_Candi_EdtX_Data), 'new' = added, awaiting validation (Get_Candi_NewX_Data). Add_* inserts 'new';
--   Update_* changes the row in place and marks a 'valid' row 'edited' (a 'new' row stays 'new').
--   The builder/edit lists (Candi_Reg_X_Details) show every row whatever its state.
-- Dates are DATE columns (NULL = life time / none); replies give them as MM/dd/yyyy.

-- The candidate's passport: one row per candidate.
CREATE TABLE passports (
  email VARCHAR(200) PRIMARY KEY,
  passport_no VARCHAR(50), place_of_issue VARCHAR(100), expiry DATE, issuing_country VARCHAR(100),
  state VARCHAR(10) DEFAULT 'new'
);
-- Visas: many per candidate.
CREATE TABLE visas (
  id INT IDENTITY PRIMARY KEY, email VARCHAR(200),
  visa_type VARCHAR(100), expiry DATE, state VARCHAR(10) DEFAULT 'new'
);
-- Seaman's books (CDC): many per candidate; expiry NULL = life time.
CREATE TABLE seaman_books (
  id INT IDENTITY PRIMARY KEY, email VARCHAR(200),
  authority VARCHAR(100), book_no VARCHAR(50), expiry DATE, state VARCHAR(10) DEFAULT 'new'
);
-- Certificates: kind 'COC' or 'DCE' (as certificate_types.kind); cert_type is a certificate_types name (or free
-- text); level only for DCE (Management, Operational, Support); expiry NULL = life time.
CREATE TABLE certificates (
  id INT IDENTITY PRIMARY KEY, email VARCHAR(200), kind VARCHAR(10),
  cert_no VARCHAR(50), cert_type VARCHAR(200), authority VARCHAR(100), expiry DATE, level VARCHAR(20),
  effective_on DATE DEFAULT CURRENT_DATE, state VARCHAR(10) DEFAULT 'new'
);
-- Certificate types the registration and COC screens list besides the seeded ones. free_reg = the COC type lets a
-- candidate register free (Get_Valid_Cerificate_Type, Free_Reg_Eligibility).
ALTER TABLE certificate_types ADD COLUMN IF NOT EXISTS free_reg BOOLEAN DEFAULT TRUE;
INSERT INTO certificate_types (id, name, kind, free_reg) VALUES
  (101,'Petroleum','COC',TRUE),(102,'Chemical','COC',TRUE),(103,'LPG','COC',TRUE),
  (104,'NWKO','COC',FALSE),(105,'COP','COC',FALSE),(106,'No COC (Electr, Fitter, Reefer Eng, Pumpman)','COC',FALSE),
  (107,'All others and  uncertified','COC',FALSE);
-- Courses: standard = FALSE for a free-typed ("Other") course name; expiry usually NULL.
CREATE TABLE courses (
  id INT IDENTITY PRIMARY KEY, email VARCHAR(200),
  course_name VARCHAR(200), cert_no VARCHAR(50), institute VARCHAR(200), expiry DATE,
  standard BOOLEAN DEFAULT TRUE, state VARCHAR(10) DEFAULT 'new'
);
-- Sea experience: one row per ship served on.
CREATE TABLE sea_experience (
  id INT IDENTITY PRIMARY KEY, email VARCHAR(200),
  rank VARCHAR(100), company VARCHAR(200), ship_type VARCHAR(100), tonnage VARCHAR(30), engine VARCHAR(100),
  hp VARCHAR(30), join_date DATE, leave_date DATE, state VARCHAR(10) DEFAULT 'new'
);
-- Total (rank) experience and job profile: one row per candidate. rank1..3 are "<rank> ,<y> Yrs & <m> Months [<type>]"
-- or NULL. The saved values are rank1..3/profile; an edit of a validated row goes to edit_* (state 'edited') until
-- validation, an edit of a 'new' row overwrites rank1..3/profile.
CREATE TABLE total_experience (
  email VARCHAR(200) PRIMARY KEY,
  rank1 VARCHAR(200), rank2 VARCHAR(200), rank3 VARCHAR(200), profile VARCHAR(2000),
  edit_rank1 VARCHAR(200), edit_rank2 VARCHAR(200), edit_rank3 VARCHAR(200), edit_profile VARCHAR(2000),
  state VARCHAR(10) DEFAULT 'new'
);
-- INDOS number (Indian seafarer id): one row per candidate.
CREATE TABLE indos (
  email VARCHAR(200) PRIMARY KEY, indos_no VARCHAR(50), state VARCHAR(10) DEFAULT 'new'
);

-- seafarer: a complete validated resume.
INSERT INTO passports VALUES ('seafarer@mail.example','P1234567','KOCHI',DATE '2031-06-30','India','valid');
INSERT INTO visas (email,visa_type,expiry,state) VALUES ('seafarer@mail.example','US Visa',DATE '2030-03-15','valid');
INSERT INTO seaman_books (email,authority,book_no,expiry,state) VALUES
  ('seafarer@mail.example','India','MUM123456',DATE '2032-01-31','valid');
INSERT INTO certificates (email,kind,cert_no,cert_type,authority,expiry,level,effective_on,state) VALUES
  ('seafarer@mail.example','COC','COC778899','Marine Engineer Officer Class I','India',DATE '2029-08-31',NULL,DATE '2024-09-01','valid'),
  ('seafarer@mail.example','DCE','DCE445566','Oil Tanker DCE Level I','India',DATE '2028-12-31','Management',DATE '2023-12-31','valid');
INSERT INTO courses (email,course_name,cert_no,institute,expiry,standard,state) VALUES
  ('seafarer@mail.example','Personal Survival Techniques','PST1001','Marine Academy Kochi',NULL,TRUE,'valid'),
  ('seafarer@mail.example','Basic Fire Fighting','BFF2002','Marine Academy Kochi',NULL,TRUE,'valid');
INSERT INTO sea_experience (email,rank,company,ship_type,tonnage,engine,hp,join_date,leave_date,state) VALUES
  ('seafarer@mail.example','Second Engineer','Shipco Marine','Bulk Carrier','82000','MAN B&W','14000',DATE '2022-01-10',DATE '2022-09-20','valid'),
  ('seafarer@mail.example','Chief Engineer','Ocean Lines','Oil Tanker','105000','Wartsila','18000',DATE '2023-03-01',DATE '2023-11-15','valid');
INSERT INTO total_experience (email,rank1,rank2,rank3,profile,state) VALUES
  ('seafarer@mail.example','Chief Engineer ,2 Yrs & 6 Months [Actual Sailing Experience]',
   'Second Engineer ,4 Yrs & 3 Months [Gross Experience]',NULL,'Engine room management on bulk carriers and tankers','valid');
INSERT INTO indos VALUES ('seafarer@mail.example','08NL1234','valid');
-- engineer: a partial resume (one COC added from registration step 3, not validated).
INSERT INTO certificates (email,kind,cert_no,cert_type,authority,expiry,level,state) VALUES
  ('engineer@mail.example','COC','COC112233','Marine Engineer Officer Class II','India',DATE '2030-05-31',NULL,'new');
