-- Web-service stand-in: the seed data of the core tables.
INSERT INTO countries VALUES (1,'India'),(2,'Philippines'),(3,'Singapore'),(4,'United Kingdom'),(5,'Greece'),(6,'Norway'),(7,'United Arab Emirates');
INSERT INTO states VALUES (1,'Maharashtra'),(2,'Goa'),(3,'Kerala'),(4,'Tamil Nadu'),(5,'Gujarat');
INSERT INTO nationalities VALUES (1,'Indian'),(2,'Filipino'),(3,'Singaporean'),(4,'British'),(5,'Greek');
INSERT INTO departments VALUES (1,'Deck'),(2,'Engine'),(3,'Galley');
INSERT INTO ranks VALUES (1,'Master','MS',1),(2,'Chief Officer','CO',1),(3,'Second Officer','2O',1),(4,'Able Seaman','AB',1),
  (5,'Chief Engineer','CE',2),(6,'Second Engineer','2E',2),(7,'Third Engineer','3E',2),(8,'Fitter','FT',2),(9,'Chief Cook','CC',3);
INSERT INTO ship_types VALUES (1,'Bulk Carrier'),(2,'Oil Tanker'),(3,'Container Ship'),(4,'LPG Carrier'),(5,'Offshore Vessel');
INSERT INTO engines VALUES (1,'MAN B&W'),(2,'Wartsila'),(3,'Mitsubishi'),(4,'Sulzer');
INSERT INTO certificate_types VALUES (1,'Master (Foreign Going)','COC'),(2,'Chief Mate (Foreign Going)','COC'),
  (3,'Marine Engineer Officer Class I','COC'),(4,'Marine Engineer Officer Class II','COC'),
  (5,'Oil Tanker DCE Level I','DCE'),(6,'Chemical Tanker DCE Level II','DCE'),(7,'Gas Tanker DCE Level I','DCE');
INSERT INTO news VALUES
  (1,'New ballast water rules take effect','Ships calling at major ports must now carry an approved ballast water treatment system and keep its record book up to date for inspection.','12/01/2026','https://news.example/ballast-water'),
  (2,'Crew change hubs reopen in Asia','Several Asian ports have reopened crew change facilities, easing relief of seafarers who have served past their contract terms.','12/05/2026','https://news.example/crew-change'),
  (3,'Training centres add LNG fuel courses','Maritime training institutes have added basic and advanced courses for ships using LNG as fuel, in line with the IGF code.','12/09/2026','https://news.example/lng-courses');
INSERT INTO blog VALUES
  (1,'Preparing for your first contract','Pack documents, check validity dates and keep copies of every certificate.','Crew Desk','12/02/2026','https://blog.example/first-contract'),
  (2,'How to read a job advertisement','Rank, ship type and trade decide most of what a contract will ask of you.','Crew Desk','12/07/2026','https://blog.example/job-ads');
INSERT INTO banner VALUES (1,'banner.png','https://www.service.example/offers','true');
INSERT INTO app_version VALUES ('8.4', TIMESTAMP '2026-11-01 10:00:00');

INSERT INTO users (email,password,user_type,mobile,logged_in) VALUES
  ('seafarer@mail.example','Sea_1234','jobseeker','919876543210',TRUE),
  ('engineer@mail.example','Eng_1234','jobseeker','919812345678',TRUE),
  ('hr@shipco.example','Comp_1234','company','912233445566',TRUE),
  ('crew@oceanlines.example','Ocean_1234','company','6561234567',TRUE),
  ('expired@oldfleet.example','Old_1234','company','912200000000',TRUE);
INSERT INTO candidates (email,first_name,middle_name,last_name,gender,marital_status,dob,nationality,country,state,city,address1,address2,phone,mobile,vaccination) VALUES
  ('seafarer@mail.example','Ravi','Kumar','Nair','Male','Married',DATE '1988-04-12','Indian','India','Kerala','Kochi','12 Harbour Road','Fort Kochi','914842233445','919876543210','1'),
  ('engineer@mail.example','Maria','','Santos','Female','Single',DATE '1992-09-30','Indian','India','Goa','Panaji','4 Dock Street','Campal','918322445566','919812345678','1');
INSERT INTO companies VALUES
  ('hr@shipco.example','Shipco Marine','India','Mumbai','7 Ballard Estate','912233445566',DATE '2099-12-31','shipco.png'),
  ('crew@oceanlines.example','Ocean Lines','Singapore','Singapore','1 Keppel Road','6561234567',DATE '2099-12-31','oceanlines.png'),
  ('expired@oldfleet.example','Old Fleet Shipping','India','Chennai','2 Port Road','912200000000',DATE '2020-01-31','oldfleet.png');
INSERT INTO advertisements (company_email,rank_abbr,ship_type,country,posted_on,post_text,ad_text) VALUES
  ('hr@shipco.example','CE','Bulk Carrier','India',DATE '2026-12-10','Chief Engineer','Chief Engineer for a 82,000 dwt bulk carrier, MAN B&W engine, 4 month contract.'),
  ('crew@oceanlines.example','CE','Bulk Carrier','India',DATE '2026-12-12','Chief Engineer','Chief Engineer wanted for a Capesize bulk carrier trading worldwide.'),
  ('hr@shipco.example','MS','Oil Tanker','Singapore',DATE '2026-12-08','Master','Master for an Aframax oil tanker, tanker experience required.'),
  ('crew@oceanlines.example','AB','Container Ship','Singapore',DATE '2026-12-14','Able Seaman','Able Seaman for a 4,000 TEU container ship, Asia feeder trade.');
-- seafarer: a validated, activated resume; engineer: a resume saved but not yet submitted.
INSERT INTO resumes (email,shipboard,valid,candi_valid,job_validation,ship_status,reg_code) VALUES
  ('seafarer@mail.example','1','1','yes','1','1','GRM8'),
  ('engineer@mail.example','1','3','save','0','0','GRM8');
