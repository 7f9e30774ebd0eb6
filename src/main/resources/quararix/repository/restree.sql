create table if not exists t_restree (
    c_resid varchar(64) primary key,
    c_restype varchar(64) not null
);
