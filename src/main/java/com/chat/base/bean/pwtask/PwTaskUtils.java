/*
 * Builds a PwTaskRecord with state 1, stores it through PwTaskRecordRepository and returns the
 * same object carrying the id that the insert returned.
 */
package com.chat.base.bean.pwtask;

import com.chat.base.net.repository.PwTaskConfigRepository;
import com.chat.base.net.repository.PwTaskRecordRepository;
import com.chat.base.util.LoginUtils;

public class PwTaskUtils {

    public static PwTaskRecord createLevelRecord(String pwId, String bossId , int configId, long startTime) {
        PwTaskRecord record = new PwTaskRecord();
        record.setPwId(pwId);
        record.setBossId(bossId);
        record.setState(1);
        record.setStartTime(startTime);
        // When a password is set, configId is only a lookup key and the id of the config found is
        // stored instead; if no config matches, no config id is set. Otherwise configId is stored
        // as given.
        if (LoginUtils.isPasswordSet()) {
            PwTaskConfig item = PwTaskConfigRepository.Companion.getItem(String.valueOf(configId));
            if (item != null) {
                long id = item.getId();
                record.setConfigId(id);
            }
        } else {
            record.setConfigId(configId);
        }
        long recordId = PwTaskRecordRepository.Companion.insert(record);
        record.setId(recordId);
        return record;
    }

}
