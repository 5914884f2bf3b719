/*
 * Validates and runs an intercompany check request that arrives through the web API.
 * validateCheckAPIParam checks each field of an ExecuteCheckParam against member caches and tables
 * in a fixed order, checks write permission, and writes defaults back into the param. doCheck
 * expects a param that has already passed validation, because it uses the scene, year, period and
 * entity lookups directly. It builds a CheckParam, expands templates through CheckContext, and
 * runs one or several check tasks on a thread pool under an entity-keyed distributed lock. The
 * tasks share the returned result and a concurrent map, which parseCheckResultMap turns into the
 * user message.
 */
package kd.fi.bcm.webapi.check.service;

import com.google.common.base.Joiner;
import com.google.common.collect.Sets;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.dlock.DLock;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.fi.bcm.business.allinone.service.thread.IRunner;
import kd.fi.bcm.business.allinone.service.thread.ThreadPoolService;
import kd.fi.bcm.business.check.CheckContext;
import kd.fi.bcm.business.check.CheckParam;
import kd.fi.bcm.business.check.CheckResult;
import kd.fi.bcm.business.check.CheckUtil;
import kd.fi.bcm.business.check.helper.CheckMsServiceHelper;
import kd.fi.bcm.business.check.model.key.CheckTmpl;
import kd.fi.bcm.business.permission.perm.PermissionService;
import kd.fi.bcm.business.permission.perm.PermissionServiceImpl;
import kd.fi.bcm.business.serviceHelper.ConfigServiceHelper;
import kd.fi.bcm.common.CheckConstant;
import kd.fi.bcm.common.Pair;
import kd.fi.bcm.common.cache.IDNumberTreeNode;
import kd.fi.bcm.common.cache.MemberReader;
import kd.fi.bcm.common.enums.CheckCreateTypeEnum;
import kd.fi.bcm.common.util.GlobalIdUtil;
import kd.fi.bcm.webapi.check.model.ExecuteCheckParam;

/**
 * description: 对账API服务
 */
public class CheckAPIServiceHelper {

    /**
     * 发起对账
     *
     * @param param
     * @return
     */
    public static CheckResult doCheck(ExecuteCheckParam param) {

        // Starts as success with an empty message; worker tasks can switch success to false, and
        // the message is replaced once the tasks have run.
        CheckResult result = CheckResult.success("");

        // Wraps the opposite organization in a one-element array, or passes null; validation
        // clears it when the report type is "0", so check-and-adjust runs always get null here.
        String[] icNumbers = param.getOpOrgNum() == null ? null : new String[]{param.getOpOrgNum()};
        // The model is resolved from its show number to an id and then to a number; the number
        // keys every member lookup below.
        Long modelId =  MemberReader.findModelIdByShowNum(param.getModelShowNum());
        String modelNum = MemberReader.findModelNumberById(modelId);
        // Report type "0" maps to check-and-adjust creation; any other value, which is "1" after
        // validation, maps to plain check creation.
        CheckCreateTypeEnum createTypeEnum = "0".equals(param.getReportType()) ? CheckCreateTypeEnum.CHECKADJUST_CREATE : CheckCreateTypeEnum.CHECK_CREATE;
        IDNumberTreeNode sceneNode = MemberReader.findScenaMemberByNum(modelNum, param.getSceneNum());
        IDNumberTreeNode yearNode = MemberReader.findFyMemberByNum(modelNum, param.getYearNum());
        IDNumberTreeNode periodNode = MemberReader.findPeriodMemberByNum(modelNum, param.getPeriodNum());

        IDNumberTreeNode currencyNode = null;

        // The entity row must match model, organization number and consolidation scheme together,
        // so the same org number under another scheme is not picked up.
        QFilter filterOrg = new QFilter("model.number","=",modelNum);
        filterOrg.and(new QFilter("number","=",param.getOrgNum()));
        filterOrg.and(new QFilter("cslscheme.number","=",param.getClschemeNum()));

        DynamicObject entityDyn = QueryServiceHelper.queryOne("bcm_entitymembertree","id,number", new QFilter[]{filterOrg});
        // Currency is optional; when it is empty, currencyNode stays null and CheckParam receives
        // a null currency pair.
        if(StringUtils.isNotEmpty(param.getCurrencyNum())){
            currencyNode = MemberReader.findCurrencyMemberByNum(modelNum, param.getCurrencyNum());
        }

        // Elimination is generated only when model config CM022 is on and the report type is "0";
        // this flag also decides whether the lock must be acquired and whether the adjust thread
        // key is attached.
        boolean isGenerateElim =  ConfigServiceHelper.getBoolParam(modelId,"CM022") && createTypeEnum == CheckCreateTypeEnum.CHECKADJUST_CREATE;

        // Requested template numbers are turned into ids within this model; numbers that match
        // nothing are dropped by the query, and an empty set is passed on as a null template pair.
        Set<Long> tmplIds = new HashSet<>(16);
        if(param.getCheckTmplNums() != null && !param.getCheckTmplNums().isEmpty()){
            tmplIds.addAll(QueryServiceHelper.query("bcm_checktmpl","id,number", new QFilter("model","=",modelId)
                        .and("number","in",param.getCheckTmplNums()).toArray())
                        .stream()
                        .map(d -> d.getLong("id"))
                        .collect(Collectors.toSet()));
        }


        // The process flag is true for "ARPT" and false for "Rpt", the only two values validation
        // lets through.
        CheckParam sourceParam = new CheckParam(Pair.onePair(modelId,modelNum),
                Pair.onePair(sceneNode.getId(),sceneNode.getNumber()),
                Pair.onePair(yearNode.getId(), yearNode.getNumber()),
                Pair.onePair(periodNode.getId(),periodNode.getNumber()),
                Pair.onePair(entityDyn.getLong("id"),entityDyn.getString("number")),
                currencyNode == null ? null : Pair.onePair(currencyNode.getId(),currencyNode.getNumber()),"ARPT".equals(param.getProcessNum()), isGenerateElim, icNumbers
                , null, tmplIds.isEmpty() ? null : Pair.onePair(tmplIds.toArray(new Long[]{}),null)
                ,createTypeEnum);


        // CheckContext is built from sourceParam, and its template map values are collections that
        // are flattened into one set so a template listed under several keys is counted once.
        CheckContext ctx = new CheckContext(sourceParam);

        // Model setting that allows each template to run as its own check.
        boolean isMulCheck = ConfigServiceHelper.getBoolParam(modelId,"isSupportMultipleCheck");
        Set<CheckTmpl> checkTmpls = ctx.getCheckTmplMap() != null ? ctx.getCheckTmplMap().values().stream()
                .flatMap(Collection::stream)
                .collect(Collectors.toSet()) : new HashSet<>(16);

        // With no templates the method returns the initial success with an empty message, without
        // locking, running tasks or updating status.
        if (!checkTmpls.isEmpty()) {
            List<CheckParam> checkParamList = new ArrayList<>(16);
            // Example: with multiple check on and three templates, three CheckParams are built,
            // each carrying one template id; with one template or the setting off, sourceParam
            // alone runs with every id.
            if(isMulCheck && checkTmpls.size() > 1) {
                //多模板分运行
                for (CheckTmpl checkTmpl : checkTmpls) {
                    checkParamList.add(new CheckParam(Pair.onePair(modelId,modelNum),
                            Pair.onePair(sceneNode.getId(),sceneNode.getNumber()),
                            Pair.onePair(yearNode.getId(), yearNode.getNumber()),
                            Pair.onePair(periodNode.getId(),periodNode.getNumber()),
                            Pair.onePair(entityDyn.getLong("id"),entityDyn.getString("number")),
                            currencyNode == null ? null : Pair.onePair(currencyNode.getId(),currencyNode.getNumber()),"ARPT".equals(param.getProcessNum()), isGenerateElim, icNumbers
                            ,null, Pair.onePair(new Long[]{checkTmpl.getId()}, null),createTypeEnum));
                }
            }else {
                //或者同时运行
                sourceParam.setCheckTmpl(Pair.onePair(checkTmpls.stream().map(CheckTmpl::getId).collect(Collectors.toSet()).toArray(new Long[]{}), null));
                // sourceParam is reused here, so its template pair now holds the ids resolved by
                // the context rather than only the requested ones.
                checkParamList.add(sourceParam);
            }

            // The key is built from sourceParam and its entity, so all per-template runs of one
            // call share the same lock key.
            String lockKey = CheckUtil.getMergeEntityForCheckRecordKey(sourceParam, sourceParam.getEntity());
            // The try-with-resources releases the lock when the tasks finish or when the method
            // returns early.
            try (DLock lock = DLock.create(lockKey)) {
                //生成抵销时，同一组织不允许并发对账
                if(isGenerateElim && !lock.tryLock(10000L)) {
                    return CheckResult.fail(String.format(ResManager.loadKDString("“%s”正在进行对账，请稍后重试。", "CheckAPIServiceHelper_1","fi-bcm-webapi"),sourceParam.getEntity().p2));
                }
                // Every task is queued first and then handed to the pool in one call.
                List<IRunner> taskList = new ArrayList<>(16);
                // One adjust thread key per call is shared by all of its runs, and it is attached
                // only when elimination is generated.
                String adjustThreadKey = GlobalIdUtil.genStringId();
                // A ConcurrentHashMap is needed because tasks write into it from pool threads.
                Map<String, Object> checkResultMap = new ConcurrentHashMap<>(16);
                checkParamList.forEach(checkParam -> {
                    // Every run of this API is marked with execute type "1".
                    checkParam.setCheckExecuteType("1");
                    if(isGenerateElim) {
                        checkParam.put("adjust_node_thread", adjustThreadKey);
                    }
                    // Each task calls the check service; a "fail" code marks the shared result
                    // failed and stores the message under errorInfo, so with several failures the
                    // last write wins, while Map data is merged and later tasks overwrite equal
                    // keys.
                    taskList.add(() -> {
                        CheckResult checkResult = CheckMsServiceHelper.invokeCheckService(checkParam);
                        if (checkResult != null && "fail".equals(checkResult.getErrorCode())) {
                            result.setSuccess(false);
                            checkResultMap.put("errorInfo",checkResult.getMessage());
                        } else if(checkResult != null && checkResult.getData() instanceof  Map ) {
                            checkResultMap.putAll((Map<? extends String, ?>) checkResult.getData());
                        }
                    });
                });

                if(!taskList.isEmpty()) {
                    // The pool receives all tasks at once, and the map is read for the message
                    // right after this call returns.
                    ThreadPoolService.runInWaitingCheckThread(taskList.toArray(new IRunner[]{}));
                    taskList.clear();
                }

                // The message is set even when a task failed; in that case parseCheckResultMap
                // returns the errorInfo text.
                result.setMessage(parseCheckResultMap(checkResultMap));
            }

            // The smart merge check status is updated for the source entity after the lock is
            // released, whatever the task outcome, but not after a lock timeout, which returns
            // earlier.
            if(!checkParamList.isEmpty()) {
                //更新智能合并对账状态
                CheckUtil.updateSmartMergeCheckStatus(sourceParam.getModel().p1,
                        sourceParam.getScene().p1,
                        sourceParam.getYear().p1,
                        sourceParam.getPeriod().p1,
                        Sets.newHashSet(sourceParam.getEntity().p1));
            }
            // The returned result carries the success flag set by the tasks and the parsed
            // message.
            return result;
        }

        return result;
    }


    /**
     * 解析消息提示
     *
     * @param checkResultMap
     */
    public static String parseCheckResultMap(Map<String, Object> checkResultMap) {
        // A null or empty map yields the generic completion message.
        if(checkResultMap == null || checkResultMap.isEmpty()) return ResManager.loadKDString("对账任务已执行完成。", "CheckAPIServiceHelper_2", "fi-bcm-webapi");
        // errorInfo takes priority, and every other entry is ignored once it is present.
        if(checkResultMap.containsKey("errorInfo")) {
            return (String) checkResultMap.get("errorInfo");
        } else {
            StringBuilder sb = new StringBuilder(64);
            List<String> oneSubmittedOrg = new ArrayList<>(16);
            List<String> entryUnOpenOrg = new ArrayList<>(16);
            List<String> noTmpls = new ArrayList<>(16);
            List<String> quoteLocked = new ArrayList<>(16);
            List<String> dataPeriodLocked = new ArrayList<>(16);
            List<String> checkPeriodLocked = new ArrayList<>(16);

            // Keys are entity names whose values are Set<Long> control flags, except
            // "lockAdjustInfo", whose value is a Set<String> of locked stages; the casts depend on
            // this layout.
            for(Map.Entry<String, Object> entry : checkResultMap.entrySet()){
                String entity = entry.getKey();
                if("lockAdjustInfo".equals(entity)){
                    Set<String> flag = (Set<String>) entry.getValue();
                    // Example: 12 locked stages are shown as the first 10 joined by commas plus
                    // "......"; at most 10 are shown with no suffix.
                    String notification = flag.size() <= 10 ? Joiner.on(",").join(flag) : Joiner.on(",").join(new ArrayList<>(flag).subList(0, 10))+"......";
                    String msg = String.format(ResManager.loadKDString("如下阶段已锁定，分录数据不允许修改或生成：%s", "CheckAPIServiceHelper_3", "fi-bcm-webapi"),notification);
                    sb.append(msg).append("\n");
                } else {
                    Set<Long> flag = (Set<Long>) entry.getValue();
                    // Each known flag code puts the entity into one bucket, so an entity with two
                    // codes appears in two lists; null and unknown codes are skipped.
                    if(!flag.isEmpty()){
                        flag.forEach(f ->{
                            if(f != null){
                                if(f.equals(CheckConstant.CHECKCONTEXT_CONTROL_ALLINONESUBMIT)){
                                    oneSubmittedOrg.add(entity);
                                } else if(f.equals(CheckConstant.CHECKCONTEXT_CONTROL_ENTRYSTATUS)) {
                                    entryUnOpenOrg.add(entity);
                                } else if(f.equals(CheckConstant.CHECKCONTEXT_CONTROL_NOTEMPLATE)) {
                                    noTmpls.add(entity);
                                } else if(f.equals(CheckConstant.CHECKCONTEXT_CONTROL_SCENEVERSION)) {
                                    quoteLocked.add(entity);
                                }else if(f.equals(CheckConstant.CHECKCONTEXT_CONTROL_DATALOCK)) {
                                    dataPeriodLocked.add(entity);
                                }else if(f.equals(CheckConstant.CHECKCONTEXT_CONTROL_CHECKLOCK)) {
                                    checkPeriodLocked.add(entity);
                                }
                            }
                        });
                    }
                }
            }
            // Lists are reported in a fixed order after any lock info; each shows at most 5
            // entities, so 7 entities show the first 5 followed by "......".
            if(dataPeriodLocked.size() > 0){
                String notification = dataPeriodLocked.size() <= 5 ?  Joiner.on(",").join(dataPeriodLocked) : Joiner.on(",").join(dataPeriodLocked.subList(0,5))+"......";
                sb.append(String.format(ResManager.loadKDString("如下组织没有开启数据期间,已跳过执行对账： %s", "CheckAPIServiceHelper_4", "fi-bcm-webapi"),notification)).append("\n");
            }
            if(checkPeriodLocked.size() > 0){
                String notification = checkPeriodLocked.size() <= 5 ? Joiner.on(",").join(checkPeriodLocked) : Joiner.on(",").join(checkPeriodLocked.subList(0,5))+"......";
                sb.append(String.format(ResManager.loadKDString("如下组织没有开启对账期间,已跳过执行对账： %s", "CheckAPIServiceHelper_5", "fi-bcm-webapi"),notification)).append("\n");
            }
            if(oneSubmittedOrg.size() > 0){
                String notification = oneSubmittedOrg.size() <= 5 ? Joiner.on(",").join(oneSubmittedOrg) : Joiner.on(",").join(oneSubmittedOrg.subList(0,5))+"......";
                sb.append(String.format(ResManager.loadKDString("如下合并节点智能合并默认币流程状态已提交，不允许生成对账数据：%s", "CheckAPIServiceHelper_6", "fi-bcm-webapi"),notification)).append("\n");
            }
            if(entryUnOpenOrg.size() > 0){
                String notification = entryUnOpenOrg.size() <= 5 ? Joiner.on(",").join(entryUnOpenOrg) : Joiner.on(",").join(entryUnOpenOrg.subList(0,5))+"......";
                sb.append(String.format(ResManager.loadKDString("如下组织分录数据期间未开启,已跳过执行对账：%s", "CheckAPIServiceHelper_7", "fi-bcm-webapi"),notification)).append("\n");
            }
            if(noTmpls.size() > 0){
                String notification = noTmpls.size() <= 5 ? Joiner.on(",").join(noTmpls) : Joiner.on(",").join(noTmpls.subList(0,5))+"......";
                sb.append(String.format(ResManager.loadKDString("如下组织没有分配已启用且适用当前有效期间的对账模板：%s", "CheckAPIServiceHelper_8", "fi-bcm-webapi"),notification)).append("\n");
            }

            if( quoteLocked.size() > 0) {
                String notification = quoteLocked.size() <= 5 ?  Joiner.on(",").join(quoteLocked) : Joiner.on(",").join(quoteLocked.subList(0,5))+"......";
                sb.append(String.format(ResManager.loadKDString("操作失败，如下记录的合并节点在新情景下未开启组织版本化：%s", "CheckAPIServiceHelper_9", "fi-bcm-webapi"),notification)).append("\n");
            }

            // If every flag set was empty or held only unknown codes, nothing was appended and the
            // generic message is returned; otherwise trim drops the trailing newline.
            if(sb.length() == 0) return ResManager.loadKDString("对账任务已执行完成。", "CheckAPIServiceHelper_2", "fi-bcm-webapi");
            return sb.toString().trim();
        }

    }

    /**
     * 校验参数
     *
     * @param param
     * @return
     */
    public static Optional<String> validateCheckAPIParam(ExecuteCheckParam param) {
        // Checks run in a fixed order and the first failure message is returned; an empty Optional
        // means valid, and the param may have been changed by then.
        if (param == null) {
            return Optional.of(ResManager.loadKDString("参数对象不能为空", "CheckAPIServiceHelper_10", "fi-bcm-webapi"));
        }

        if (StringUtils.isEmpty(param.getModelShowNum())) {
            return Optional.of(ResManager.loadKDString("体系展示编码不能为空", "CheckAPIServiceHelper_11", "fi-bcm-webapi"));
        }
        // An empty model number means the show number matched no model.
        String modelNum = MemberReader.findModelNumberByShowNum(param.getModelShowNum());
        if (StringUtils.isEmpty(modelNum)) {
            return Optional.of(String.format(ResManager.loadKDString("体系展示编码%s不存在", "CheckAPIServiceHelper_12", "fi-bcm-webapi"),param.getModelShowNum()));
        }

        Long modelId = MemberReader.findModelIdByNum(modelNum);
        PermissionService permissionService = PermissionServiceImpl.getInstance(modelId);
        // The Entity dimension id is needed for the write-permission checks on both organizations.
        Long entityDimId = MemberReader.getDimensionIdByNum(modelId,"Entity");

        if (StringUtils.isEmpty(param.getSceneNum())) {
            return Optional.of(ResManager.loadKDString("情景编码不能为空", "CheckAPIServiceHelper_13", "fi-bcm-webapi"));
        }

        IDNumberTreeNode sceneNode = MemberReader.findScenaMemberByNum(modelNum, param.getSceneNum());
        // Lookups return the NotFoundTreeNode sentinel, so the test compares by identity rather
        // than by null.
        if (IDNumberTreeNode.NotFoundTreeNode == sceneNode) {
            return Optional.of(String.format(ResManager.loadKDString("系统中找不到情景编码为%s的数据", "CheckAPIServiceHelper_14", "fi-bcm-webapi"),param.getSceneNum()));
        }

        if (StringUtils.isEmpty(param.getYearNum())) {
            return Optional.of(ResManager.loadKDString("财年不能为空", "CheckAPIServiceHelper_15", "fi-bcm-webapi"));
        }

        IDNumberTreeNode yearNode = MemberReader.findFyMemberByNum(modelNum, param.getYearNum());
        if (IDNumberTreeNode.NotFoundTreeNode == yearNode) {
            return Optional.of(String.format(ResManager.loadKDString("系统中找不到财年编码为%s的数据", "CheckAPIServiceHelper_16", "fi-bcm-webapi"),param.getYearNum()));
        }

        if (StringUtils.isEmpty(param.getPeriodNum())) {
            return Optional.of(ResManager.loadKDString("期间不能为空", "CheckAPIServiceHelper_17", "fi-bcm-webapi"));
        }

        IDNumberTreeNode periodNode = MemberReader.findPeriodMemberByNum(modelNum, param.getPeriodNum());
        if (IDNumberTreeNode.NotFoundTreeNode == periodNode) {
            return Optional.of(String.format(ResManager.loadKDString("系统中找不到期间编码为%s的数据", "CheckAPIServiceHelper_18", "fi-bcm-webapi"),param.getPeriodNum()));
        }

        if (StringUtils.isEmpty(param.getClschemeNum())) {
            return Optional.of(ResManager.loadKDString("组织视图不能为空", "CheckAPIServiceHelper_19", "fi-bcm-webapi"));
        }

        // The consolidation scheme must exist within this model, not just anywhere.
        QFilter filter = new QFilter("model.number","=",modelNum);
        filter.and(new QFilter("number","=",param.getClschemeNum()));

        if(!QueryServiceHelper.exists("bcm_cslscheme",new QFilter[] {filter})){
            return Optional.of(String.format(ResManager.loadKDString("系统中找不到组织视图编码为%s的数据", "CheckAPIServiceHelper_20", "fi-bcm-webapi"),param.getClschemeNum()));
        }



        if (StringUtils.isEmpty(param.getReportType())) {
            return Optional.of(ResManager.loadKDString("对账类型不能为空", "CheckAPIServiceHelper_21", "fi-bcm-webapi"));
        }

        // Only "0" (check and eliminate) and "1" (check) are accepted.
        if(!("0".equals(param.getReportType()) || "1".equals(param.getReportType()))) {
            return Optional.of(ResManager.loadKDString("对账类型必须为0(对账并抵销)或1(对账)", "CheckAPIServiceHelper_22", "fi-bcm-webapi"));
        }

        if (StringUtils.isEmpty(param.getOrgNum())) {
            return Optional.of(ResManager.loadKDString("对账组织不能为空", "CheckAPIServiceHelper_23", "fi-bcm-webapi"));
        }

        // This lookup finds the organization in the model regardless of scheme; the pairing with
        // the scheme is checked later.
        IDNumberTreeNode orgNode = MemberReader.findEntityMemberByNum(modelNum, param.getOrgNum());
        Set<String> myOrgNum = new HashSet<>(8);
        myOrgNum.add(param.getOrgNum());

        if (IDNumberTreeNode.NotFoundTreeNode == orgNode) {
            return Optional.of(String.format(ResManager.loadKDString("系统中找不到组织编码为%s的数据", "CheckAPIServiceHelper_24", "fi-bcm-webapi"),param.getOrgNum()));
        }

        // A leaf organization cannot produce a check-and-eliminate report.
        if(orgNode.isLeaf() && "0".equals(param.getReportType())){
            return Optional.of(String.format(ResManager.loadKDString("明细组织不能生成对账并抵销报告","CheckAPIServiceHelper_25","fi-bcm-webapi"),param.getOrgNum()));
        }

        // An empty set of matches means the user has no write permission on the organization.
        if(permissionService.matchWritePermMembersByNum(entityDimId,"bcm_entitymembertree", myOrgNum).isEmpty()){
            return Optional.of(String.format(ResManager.loadKDString("当前用户对组织%s无写权限","CheckAPIServiceHelper_26","fi-bcm-webapi"),param.getOrgNum()));
        }

        QFilter filterOrg = new QFilter("model.number","=",modelNum);
        filterOrg.and(new QFilter("number","=",param.getOrgNum()));
        filterOrg.and(new QFilter("cslscheme.number","=",param.getClschemeNum()));

        // Uses the same model, organization and scheme filter as doCheck, so the queryOne there
        // finds a row.
        if(!QueryServiceHelper.exists("bcm_entitymembertree",new QFilter[] {filterOrg})){
            return Optional.of(String.format(ResManager.loadKDString("系统中找不到组织视图编码为%1$s且组织编码为%2$s的数据","CheckAPIServiceHelper_27","fi-bcm-webapi"),param.getClschemeNum(),param.getOrgNum()));
        }

        // Check-and-adjust ignores any opposite organization, and clearing it here makes doCheck
        // pass null.
        if ( "0".equals(param.getReportType())) {
            param.setOpOrgNum(null);
        }


        // A given opposite organization must exist under the same scheme and be writable by the
        // user.
        if (!StringUtils.isEmpty(param.getOpOrgNum())) {

            QFilter filterOpOrg = new QFilter("model.number","=",modelNum);
            filterOpOrg.and(new QFilter("number","=",param.getOpOrgNum()));
            filterOpOrg.and(new QFilter("cslscheme.number","=",param.getClschemeNum()));

            if(!QueryServiceHelper.exists("bcm_entitymembertree",new QFilter[] {filterOpOrg})){
                return Optional.of(String.format(ResManager.loadKDString("系统中找不到组织视图编码为%1$s且组织编码为%2$s的数据","CheckAPIServiceHelper_27","fi-bcm-webapi"),param.getClschemeNum(),param.getOpOrgNum()));
            }

            Set<String> opOrgNum = new HashSet<>(8);
            opOrgNum.add(param.getOpOrgNum());
            if(permissionService.matchWritePermMembersByNum(entityDimId,"bcm_entitymembertree", opOrgNum).isEmpty()){
                return Optional.of(String.format(ResManager.loadKDString("当前用户对组织%s无写权限","CheckAPIServiceHelper_26","fi-bcm-webapi"),param.getOpOrgNum()));
            }
        }

        if (StringUtils.isEmpty(param.getProcessNum())) {
            // The default is written back into the param, so doCheck sees "ARPT" and sets the
            // process flag to true.
            param.setProcessNum("ARPT");
        }

        if (!(("ARPT".equals(param.getProcessNum())) || ("Rpt".equals(param.getProcessNum())))) {
            return Optional.of(ResManager.loadKDString("对账过程必须为ARPT(合并调整后)或Rpt(报表调整后)", "CheckAPIServiceHelper_28", "fi-bcm-webapi"));
        }

        if (StringUtils.isNotEmpty(param.getCurrencyNum())) {
            IDNumberTreeNode currencyNode = MemberReader.findCurrencyMemberByNum(modelNum, param.getCurrencyNum());
            if (IDNumberTreeNode.NotFoundTreeNode == currencyNode) {
                return Optional.of(String.format(ResManager.loadKDString("系统中找不到币种编码为%s的数据", "CheckAPIServiceHelper_29", "fi-bcm-webapi"),param.getCurrencyNum()));
            }

        }

        // All template numbers of the model are loaded once; each requested number must be
        // non-empty and present, and duplicates pass.
        if(param.getCheckTmplNums() != null && !param.getCheckTmplNums().isEmpty()){
            Set<String> tmplNumbers = QueryServiceHelper.query("bcm_checktmpl","number", new QFilter[]{new QFilter("model.number","=",modelNum)})
                    .stream()
                    .map(d -> d.getString("number"))
                    .collect(Collectors.toSet());

            for (String tmplNum : param.getCheckTmplNums()) {

                if (StringUtils.isEmpty(tmplNum)) {
                    return Optional.of(ResManager.loadKDString("对账模板编码不能为空", "CheckAPIServiceHelper_30", "fi-bcm-webapi"));
                }

                if(!tmplNumbers.contains(tmplNum)){
                    return Optional.of(String.format(ResManager.loadKDString("体系%1$s中找不到对账模板编码为%2$s的数据","CheckAPIServiceHelper_31","fi-bcm-webapi"),modelNum,tmplNum));
                }
            }
        }

        // Reaching here means every check passed and the param holds the defaults doCheck expects.
        return Optional.empty();
    }





}
