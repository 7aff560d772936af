-- Web-service stand-in: the account area (Account_Methods): logins, OTPs, pending edits of the
-- personal and contact details, feedback, company registrations and job applications.
ALTER TABLE users ADD COLUMN IF NOT EXISTS login_valid VARCHAR(5) DEFAULT '1';   -- '2' until the registration form is saved
ALTER TABLE users ADD COLUMN IF NOT EXISTS eml_otp VARCHAR(10);                  -- e-mail change OTP (Set_Eml_Otp)
ALTER TABLE users ADD COLUMN IF NOT EXISTS mob_otp VARCHAR(10);                  -- mobile change OTP (Set_Mob_Otp)
ALTER TABLE users ADD COLUMN IF NOT EXISTS mob_attempts INT DEFAULT 0;
ALTER TABLE users ADD COLUMN IF NOT EXISTS old_candi BOOLEAN DEFAULT FALSE;       -- Set_Flag_Old_Candi
ALTER TABLE candidates ADD COLUMN IF NOT EXISTS zip VARCHAR(20);
ALTER TABLE companies ADD COLUMN IF NOT EXISTS contact_person VARCHAR(200);

-- Pending (not yet approved) edits of the personal and contact details.
CREATE TABLE personal_edits (
  email VARCHAR(200) PRIMARY KEY, full_name VARCHAR(200), gender VARCHAR(10), marital_status VARCHAR(20),
  dob VARCHAR(20), vaccination VARCHAR(10)
);
CREATE TABLE contact_edits (
  email VARCHAR(200) PRIMARY KEY, city VARCHAR(100), state VARCHAR(100), country VARCHAR(100), zip VARCHAR(20),
  address1 VARCHAR(300), address2 VARCHAR(300), phone VARCHAR(30), phone2 VARCHAR(30), mobile VARCHAR(30),
  nationality VARCHAR(100)
);
CREATE TABLE feedback (
  id INT IDENTITY PRIMARY KEY, email VARCHAR(200), name VARCHAR(200), phone VARCHAR(30), comment VARCHAR(4000),
  sent_on TIMESTAMP DEFAULT CURRENT_TIMESTAMP
);
-- Company registration requests: status 'link' (registration link sent) or 'declined'.
CREATE TABLE company_registrations (
  id INT IDENTITY PRIMARY KEY, email VARCHAR(200), status VARCHAR(20), reason VARCHAR(2000),
  company VARCHAR(200), person VARCHAR(200), phone VARCHAR(30), fax VARCHAR(30)
);
-- Job applications (Response / Is_Candi_Job_Apply); the company area reads them for its responses list.
CREATE TABLE applications (
  id INT IDENTITY PRIMARY KEY, candidate_email VARCHAR(200), company_email VARCHAR(200), ad_id INT,
  post VARCHAR(300), post_adv VARCHAR(300), cover_letter VARCHAR(4000), applied_on TIMESTAMP DEFAULT CURRENT_TIMESTAMP,
  deleted BOOLEAN DEFAULT FALSE
);

UPDATE candidates SET zip = '682001' WHERE email = 'seafarer@mail.example';
UPDATE candidates SET zip = '403001' WHERE email = 'engineer@mail.example';
UPDATE companies SET contact_person = 'Anil Mehta' WHERE email = 'hr@shipco.example';
UPDATE companies SET contact_person = 'Grace Tan' WHERE email = 'crew@oceanlines.example';
UPDATE companies SET contact_person = 'S. Raman' WHERE email = 'expired@oldfleet.example';
-- engineer has applied to Shipco's Chief Engineer advertisement (the company area seeds the seafarer's application).
INSERT INTO applications (candidate_email, company_email, ad_id, post, post_adv, cover_letter) VALUES
  ('engineer@mail.example', 'hr@shipco.example', 1, 'Chief Engineer', 'Chief Engineer', 'Ten years in rank on bulk carriers.');
