-- Web-service stand-in: the candidate area (Candidate_Methods): resume status and activation, deactivation,
-- messages from support and their replies. The resume sections it checks live in resume.sql.
ALTER TABLE resumes ADD COLUMN IF NOT EXISTS candi_type VARCHAR(5);                 -- Update_Candi_Type: 'E' experienced
ALTER TABLE resumes ADD COLUMN IF NOT EXISTS vessel_exp VARCHAR(5) DEFAULT '0';     -- declared vessels served on (step 2)
ALTER TABLE resumes ADD COLUMN IF NOT EXISTS active_status VARCHAR(10) DEFAULT 'Deactive';  -- 'Active' or 'Deactive'
ALTER TABLE resumes ADD COLUMN IF NOT EXISTS active_date DATE;                      -- last activation

-- Activation requests (Candi_Reg_Update_appliedpost): apply_type Same|Rank|Promotion; ranks and ship types as
-- comma lists; salary '1' = negotiable; mode 'Auto' (activated at once) or 'NAuto' (waits for the validation team).
CREATE TABLE activations (
  id INT IDENTITY PRIMARY KEY, email VARCHAR(200), apply_type VARCHAR(20), division VARCHAR(100),
  department VARCHAR(100), ranks VARCHAR(1000), ship_types VARCHAR(1000), salary VARCHAR(30),
  available_from VARCHAR(20), resume_type VARCHAR(50), applied_on DATE DEFAULT CURRENT_DATE,
  mode VARCHAR(10) DEFAULT 'NAuto'
);
-- The rank rule: activating for the same rank as the latest sea experience is automatic ('Auto') or goes to
-- the validation team ('NAuto'); a rank not listed is 'NAuto'.
CREATE TABLE activation_rules (rank_name VARCHAR(100) PRIMARY KEY, mode VARCHAR(10));
-- Promotion ranks a COC certificate type qualifies for (Candi_Reg_Dept_Data).
CREATE TABLE certificate_ranks (cert_type VARCHAR(200), rank_id INT);
CREATE TABLE deactivations (
  id INT IDENTITY PRIMARY KEY, email VARCHAR(200), reason VARCHAR(2000), deactivated_on DATE DEFAULT CURRENT_DATE
);
-- Messages from support to a candidate; act 'false' until the candidate confirms the action taken.
CREATE TABLE messages (
  id INT IDENTITY PRIMARY KEY, email VARCHAR(200), mid VARCHAR(20), msg VARCHAR(4000),
  sent_on DATE DEFAULT CURRENT_DATE, status VARCHAR(20) DEFAULT 'open', act VARCHAR(10) DEFAULT 'false'
);
CREATE TABLE message_replies (
  id INT IDENTITY PRIMARY KEY, message_id INT, reply VARCHAR(4000), replied_on DATE DEFAULT CURRENT_DATE
);

INSERT INTO activation_rules VALUES ('Master','NAuto'),('Chief Officer','Auto'),('Second Officer','Auto'),
  ('Able Seaman','Auto'),('Chief Engineer','Auto'),('Second Engineer','Auto'),('Third Engineer','Auto'),
  ('Fitter','Auto'),('Chief Cook','NAuto');
INSERT INTO certificate_ranks VALUES ('Master (Foreign Going)',1),('Chief Mate (Foreign Going)',2),
  ('Marine Engineer Officer Class I',5),('Marine Engineer Officer Class I',6),('Marine Engineer Officer Class II',6),
  ('Marine Engineer Officer Class II',7);

-- seafarer: activated for Chief Engineer on bulk carriers and oil tankers.
UPDATE resumes SET candi_type = 'E', vessel_exp = '2', active_status = 'Active', active_date = DATE '2026-12-01',
  jobapplied = 'Same|Foreign Going Ship|Engine|Chief Engineer|Oil Tanker|1|12/01/2026|General Resume',
  appl_date = '01-Dec-2026' WHERE email = 'seafarer@mail.example';
UPDATE resumes SET candi_type = 'E', vessel_exp = '1' WHERE email = 'engineer@mail.example';
INSERT INTO activations (email,apply_type,division,department,ranks,ship_types,salary,available_from,resume_type,applied_on,mode)
  VALUES ('seafarer@mail.example','Same','Foreign Going Ship','Engine','Chief Engineer','Oil Tanker','1','12/01/2026',
  'General Resume',DATE '2026-12-01','Auto');
INSERT INTO messages (email,mid,msg,sent_on,status,act) VALUES
  ('seafarer@mail.example','M101','Please upload a clear copy of your seaman book. The page with the expiry date is not readable in the copy on file.',DATE '2026-12-05','open','false'),
  ('seafarer@mail.example','M102','Your sea experience on the Ocean Lines tanker has been verified. Thank you.',DATE '2026-11-20','closed','true');
INSERT INTO message_replies (message_id,reply,replied_on) VALUES (2,'Thank you for checking my sea experience.',DATE '2026-11-21');
